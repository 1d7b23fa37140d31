/*
 * Supplies the Dagger members-injection binding for EntityRefreshOperation, which is also the
 * supertype binding that the collection and layout adapters delegate to. attach requests one
 * binding per injected field plus the members binding of Operation. getDependencies lists all six
 * so the graph can link and validate them. injectMembers pulls a value from each field binding,
 * assigns it to the matching package-visible field, and then lets Operation inject its own
 * members. attach has to run first, because every binding field is null until it does.
 */
package cn.com.calrizo.furniture.operation.refresh;

import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.logging.LoggingService;
import cn.com.calrizo.furniture.model.factory.EntityFactory;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.VersionedEntityMimeTypes;
import cn.com.calrizo.furniture.utils.HttpUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EntityRefreshOperation$$InjectAdapter extends Binding<EntityRefreshOperation> implements MembersInjector<EntityRefreshOperation> {
  private Binding<HttpUtils> _httpUtils;
  private Binding<SettingsService> _settingsService;
  private Binding<EntityFactory> _entityFactory;
  private Binding<LoggingService> _loggingService;
  private Binding<VersionedEntityMimeTypes> _versionedMimeTypes;
  private Binding<Operation> supertype;

  public EntityRefreshOperation$$InjectAdapter() {
    // The null provide key and the "members/" key mean this adapter only injects fields of an
    // instance built elsewhere. Here the instance is built through the operation's own
    // constructor, which takes the entity.
    super(null, "members/cn.com.calrizo.furniture.operation.refresh.EntityRefreshOperation", false, EntityRefreshOperation.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _httpUtils = (Binding<HttpUtils>) linker.requestBinding("cn.com.calrizo.furniture.utils.HttpUtils", EntityRefreshOperation.class, getClass().getClassLoader());
    _settingsService = (Binding<SettingsService>) linker.requestBinding("cn.com.calrizo.furniture.configuration.SettingsService", EntityRefreshOperation.class, getClass().getClassLoader());
    _entityFactory = (Binding<EntityFactory>) linker.requestBinding("cn.com.calrizo.furniture.model.factory.EntityFactory", EntityRefreshOperation.class, getClass().getClassLoader());
    _loggingService = (Binding<LoggingService>) linker.requestBinding("cn.com.calrizo.furniture.logging.LoggingService", EntityRefreshOperation.class, getClass().getClassLoader());
    _versionedMimeTypes = (Binding<VersionedEntityMimeTypes>) linker.requestBinding("cn.com.calrizo.furniture.operation.VersionedEntityMimeTypes", EntityRefreshOperation.class, getClass().getClassLoader());
    // The Operation members binding is requested last so that injectMembers can chain into the
    // superclass once this class's own fields are set.
    supertype = (Binding<Operation>) linker.requestBinding("members/cn.com.calrizo.furniture.operation.Operation", EntityRefreshOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_httpUtils);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_entityFactory);
    injectMembersBindings.add(_loggingService);
    injectMembersBindings.add(_versionedMimeTypes);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(EntityRefreshOperation object) {
    // Each get() returns whatever instance the bound provider yields. Whether it is shared depends
    // on how the binding is scoped, which is not decided here.
    object._httpUtils = _httpUtils.get();
    object._settingsService = _settingsService.get();
    object._entityFactory = _entityFactory.get();
    object._loggingService = _loggingService.get();
    object._versionedMimeTypes = _versionedMimeTypes.get();
    // Delegating last means Operation's injected fields are filled after this class's five fields.
    // A subclass adapter that chains here therefore ends up with every level of the hierarchy
    // populated.
    supertype.injectMembers(object);
  }
}
