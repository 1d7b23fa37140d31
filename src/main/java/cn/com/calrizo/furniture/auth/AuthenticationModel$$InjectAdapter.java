/*
 * Builds and fills AuthenticationModel instances for Dagger by resolving seven dependencies
 * through a Linker. attach must run before get or injectMembers, because it is the only place the
 * binding fields are assigned. getDependencies reports the two constructor dependencies separately
 * from the five field dependencies. get calls the constructor with the first group and then hands
 * the new object to injectMembers, which assigns the second group straight into the model's
 * fields.
 */
package cn.com.calrizo.furniture.auth;

import cn.com.calrizo.furniture.collectionview.pinning.PinManager;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.utils.DatabaseUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AuthenticationModel$$InjectAdapter extends Binding<AuthenticationModel> implements MembersInjector<AuthenticationModel>, Provider<AuthenticationModel> {
  /**
   * The parameter_ bindings feed the constructor in get, while the five field__ bindings feed
   * injectMembers; all seven stay null until attach runs.
   */
  private Binding<SignalFactory> parameter_signalFactory;
  private Binding<AuthenticationProvider> parameter_authenticationProvider;
  private Binding<OperationFactory> field__operationFactory;
  private Binding<BackgroundExecutor> field__executor;
  private Binding<PinManager> field__pinManager;
  private Binding<DatabaseUtils> field__databaseUtils;
  private Binding<SettingsService> field__settingsService;

  public AuthenticationModel$$InjectAdapter() {
    super("cn.com.calrizo.furniture.auth.AuthenticationModel", "members/cn.com.calrizo.furniture.auth.AuthenticationModel", true, AuthenticationModel.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each lookup uses a fully qualified class name as the key, so the string must match the key
    // some module or adapter binds that type under; AuthenticationModel.class is recorded as the
    // requester, and this adapter's class loader is used.
    parameter_signalFactory = (Binding<SignalFactory>) linker.requestBinding("cn.com.calrizo.furniture.signal.SignalFactory", AuthenticationModel.class, getClass().getClassLoader());
    parameter_authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("cn.com.calrizo.furniture.auth.AuthenticationProvider", AuthenticationModel.class, getClass().getClassLoader());
    field__operationFactory = (Binding<OperationFactory>) linker.requestBinding("cn.com.calrizo.furniture.operation.OperationFactory", AuthenticationModel.class, getClass().getClassLoader());
    field__executor = (Binding<BackgroundExecutor>) linker.requestBinding("cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor", AuthenticationModel.class, getClass().getClassLoader());
    field__pinManager = (Binding<PinManager>) linker.requestBinding("cn.com.calrizo.furniture.collectionview.pinning.PinManager", AuthenticationModel.class, getClass().getClassLoader());
    field__databaseUtils = (Binding<DatabaseUtils>) linker.requestBinding("cn.com.calrizo.furniture.utils.DatabaseUtils", AuthenticationModel.class, getClass().getClassLoader());
    field__settingsService = (Binding<SettingsService>) linker.requestBinding("cn.com.calrizo.furniture.configuration.SettingsService", AuthenticationModel.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into getBindings and field dependencies into
    // injectMembersBindings, mirroring the split between get and injectMembers.
    getBindings.add(parameter_signalFactory);
    getBindings.add(parameter_authenticationProvider);
    injectMembersBindings.add(field__operationFactory);
    injectMembersBindings.add(field__executor);
    injectMembersBindings.add(field__pinManager);
    injectMembersBindings.add(field__databaseUtils);
    injectMembersBindings.add(field__settingsService);
  }

  @Override
  public AuthenticationModel get() {
    // The constructor runs before any field is filled, so code reached from the constructor sees
    // the five injected fields as null.
    AuthenticationModel result = new AuthenticationModel(parameter_signalFactory.get(), parameter_authenticationProvider.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AuthenticationModel object) {
    // The fields are package-private, so this assignment only compiles while this class sits in
    // the same package as AuthenticationModel.
    object._operationFactory = field__operationFactory.get();
    object._executor = field__executor.get();
    object._pinManager = field__pinManager.get();
    object._databaseUtils = field__databaseUtils.get();
    object._settingsService = field__settingsService.get();
  }
}
