package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.entitlement.EntitlementService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an injection of members.
 */
public final class RefreshOffersOperation$$InjectAdapter extends Binding<RefreshOffersOperation> implements MembersInjector<RefreshOffersOperation> {
  private Binding<EntitlementService> _entitlementService;
  private Binding<Operation> supertype;

  public RefreshOffersOperation$$InjectAdapter() {
    // With no provider key this binding only injects members; the operation needs an element, so
    // callers construct it and then inject it.
    super(null, "members/cn.com.calrizo.furniture.operation.RefreshOffersOperation", false, RefreshOffersOperation.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("cn.com.calrizo.furniture.entitlement.EntitlementService", RefreshOffersOperation.class, getClass().getClassLoader());
    // Requests the Operation members binding so that fields declared in the superclass are
    // injected as well.
    supertype = (Binding<Operation>) linker.requestBinding("members/cn.com.calrizo.furniture.operation.Operation", RefreshOffersOperation.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Register the injectable members and their dependencies with
   * a call to {@link Set#add}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects the members of {@code object} from the linked bindings.
   */
  @Override public void injectMembers(RefreshOffersOperation object) {
    // This class's own field is set first, then the superclass binding fills the inherited fields.
    object._entitlementService = _entitlementService.get();
    supertype.injectMembers(object);
  }
}
