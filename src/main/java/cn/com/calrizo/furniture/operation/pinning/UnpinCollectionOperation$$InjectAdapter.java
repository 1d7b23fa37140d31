/*
 * Lets Dagger set the PurgeManager and PinUtils fields of an UnpinCollectionOperation that was
 * created through its own constructor. attach resolves one binding per field plus the members
 * binding of Operation. getDependencies reports all of them as members-injection dependencies.
 * injectMembers fills the two fields and then passes the object to the Operation binding for the
 * parent class's fields.
 */
package cn.com.calrizo.furniture.operation.pinning;

import cn.com.calrizo.furniture.collectionview.pinning.PinUtils;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.purge.PurgeManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger members-injection adapter for {@link cn.com.calrizo.furniture.operation.pinning.UnpinCollectionOperation}.
 */
public final class UnpinCollectionOperation$$InjectAdapter extends Binding<UnpinCollectionOperation> implements MembersInjector<UnpinCollectionOperation> {
  private Binding<PurgeManager> _purgeManager;
  private Binding<PinUtils> _pinUtils;
  private Binding<Operation> supertype;

  public UnpinCollectionOperation$$InjectAdapter() {
    // The null provide key limits this binding to injecting members; the operation itself is built
    // with a collection argument.
    super(null, "members/cn.com.calrizo.furniture.operation.pinning.UnpinCollectionOperation", false, UnpinCollectionOperation.class);
  }

  /**
   * Initialize the binding with the injectable dependencies.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    _purgeManager = (Binding<PurgeManager>)linker.requestBinding("cn.com.calrizo.furniture.operation.purge.PurgeManager", UnpinCollectionOperation.class, getClass().getClassLoader());
    _pinUtils = (Binding<PinUtils>)linker.requestBinding("cn.com.calrizo.furniture.collectionview.pinning.PinUtils", UnpinCollectionOperation.class, getClass().getClassLoader());
    // The trailing arguments request the parent's members binding without demanding that Operation
    // declare any @Inject fields.
    supertype = (Binding<Operation>)linker.requestBinding("members/cn.com.calrizo.furniture.operation.Operation", UnpinCollectionOperation.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Declare the bindings that will be injected along with {@link UnpinCollectionOperation}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_purgeManager);
    injectMembersBindings.add(_pinUtils);
    injectMembersBindings.add(supertype);
  }

  /**
   * Inject the supplied {@code UnpinCollectionOperation member}.
   */
  @Override public void injectMembers(UnpinCollectionOperation object) {
    // Fields are assigned directly because they are package-visible, so attach must have run
    // before this point.
    object._purgeManager = _purgeManager.get();
    object._pinUtils = _pinUtils.get();
    // This class's own fields are set first, then the parent's.
    supertype.injectMembers(object);
  }

}
