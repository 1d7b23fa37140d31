/*
 * Provides Dagger's members-injection binding for CollectionRefreshOperation. attach looks up the
 * helper binding and the parent class's members binding through the Linker. getDependencies
 * reports both so the object graph links them. injectMembers sets the helper field and then hands
 * the same object to EntityRefreshOperation's injection. attach must run before injectMembers,
 * because both binding fields stay null until then.
 */
package cn.com.calrizo.furniture.operation.refresh;

import cn.com.calrizo.furniture.operation.helpers.CollectionDependencyHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CollectionRefreshOperation$$InjectAdapter extends Binding<CollectionRefreshOperation> implements MembersInjector<CollectionRefreshOperation> {
  private Binding<CollectionDependencyHelper> _helper;
  private Binding<EntityRefreshOperation> supertype;

  public CollectionRefreshOperation$$InjectAdapter() {
    // The "members/" key marks this binding as one that fills the fields of an instance it is
    // handed, not one that constructs instances.
    super(null, "members/cn.com.calrizo.furniture.operation.refresh.CollectionRefreshOperation", false, CollectionRefreshOperation.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _helper = (Binding<CollectionDependencyHelper>) linker.requestBinding("cn.com.calrizo.furniture.operation.helpers.CollectionDependencyHelper", CollectionRefreshOperation.class, getClass().getClassLoader());
    // Fields declared on the parent class are filled by this parent binding, so injecting this
    // class also covers them.
    supertype = (Binding<EntityRefreshOperation>) linker.requestBinding("members/cn.com.calrizo.furniture.operation.refresh.EntityRefreshOperation", CollectionRefreshOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_helper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CollectionRefreshOperation object) {
    object._helper = _helper.get();
    supertype.injectMembers(object);
  }
}
