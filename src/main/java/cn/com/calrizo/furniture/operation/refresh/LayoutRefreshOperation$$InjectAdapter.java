/*
 * Provides the Dagger members-injection binding for LayoutRefreshOperation. attach resolves the
 * entity factory, the background executor and the EntityRefreshOperation members binding.
 * getDependencies reports all three. injectMembers sets the two layout fields and then delegates
 * to the parent adapter, which fills the inherited fields and in turn chains into Operation.
 * attach must be called before injectMembers.
 */
package cn.com.calrizo.furniture.operation.refresh;

import cn.com.calrizo.furniture.model.factory.EntityFactory;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LayoutRefreshOperation$$InjectAdapter extends Binding<LayoutRefreshOperation> implements MembersInjector<LayoutRefreshOperation> {
  private Binding<EntityFactory> _entityFactory;
  private Binding<BackgroundExecutor> _executor;
  private Binding<EntityRefreshOperation> supertype;

  public LayoutRefreshOperation$$InjectAdapter() {
    super(null, "members/cn.com.calrizo.furniture.operation.refresh.LayoutRefreshOperation", false, LayoutRefreshOperation.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _entityFactory = (Binding<EntityFactory>) linker.requestBinding("cn.com.calrizo.furniture.model.factory.EntityFactory", LayoutRefreshOperation.class, getClass().getClassLoader());
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor", LayoutRefreshOperation.class, getClass().getClassLoader());
    supertype = (Binding<EntityRefreshOperation>) linker.requestBinding("members/cn.com.calrizo.furniture.operation.refresh.EntityRefreshOperation", LayoutRefreshOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_entityFactory);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(LayoutRefreshOperation object) {
    // This fills the subclass's own _entityFactory field. The parent adapter then fills the
    // inherited field of the same name, so both fields receive a factory.
    object._entityFactory = _entityFactory.get();
    object._executor = _executor.get();
    supertype.injectMembers(object);
  }
}
