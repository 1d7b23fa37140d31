package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an injection of members.
 */
public final class SignInOperation$$InjectAdapter extends Binding<SignInOperation> implements MembersInjector<SignInOperation> {
  private Binding<AuthenticationProvider> _authenticationProvider;
  private Binding<Operation> supertype;

  public SignInOperation$$InjectAdapter() {
    // With no provider key this is a members-only binding; callers create the operation with
    // credentials and then inject it.
    super(null, "members/cn.com.calrizo.furniture.operation.SignInOperation", false, SignInOperation.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    _authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("cn.com.calrizo.furniture.auth.AuthenticationProvider", SignInOperation.class, getClass().getClassLoader());
    supertype = (Binding<Operation>) linker.requestBinding("members/cn.com.calrizo.furniture.operation.Operation", SignInOperation.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Register the injectable members and their dependencies with
   * a call to {@link Set#add}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects the members of {@code object} from the linked bindings.
   */
  @Override public void injectMembers(SignInOperation object) {
    // The provider is taken from its binding on each injection, and the superclass binding then
    // fills Operation's fields.
    object._authenticationProvider = _authenticationProvider.get();
    supertype.injectMembers(object);
  }
}
