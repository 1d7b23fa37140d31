/*
 * Injects five service fields into a DrawerView that already exists, using Dagger 1's runtime
 * binding model. The linker first calls attach to resolve each dependency by its class-name key,
 * then reads getDependencies to learn what must be linked. injectMembers then copies each
 * binding's value into the view's package-visible fields. attach must run before injectMembers,
 * because the binding fields stay null until it does.
 */
package cn.com.calrizo.furniture.collectionview.drawer;

import cn.com.calrizo.furniture.auth.AuthenticationModel;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DrawerView$$InjectAdapter extends Binding<DrawerView> implements MembersInjector<DrawerView> {
  private Binding<SettingsService> _settingsService;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<BackgroundExecutor> _executor;
  private Binding<SignalFactory> _signalFactory;
  private Binding<AuthenticationModel> _authModel;

  /**
   * Only a members key is given, with no provide key and singleton false, so this adapter fills
   * the fields of views built elsewhere instead of constructing them.
   */
  public DrawerView$$InjectAdapter() {
    super(null, "members/cn.com.calrizo.furniture.collectionview.drawer.DrawerView", false, cn.com.calrizo.furniture.collectionview.drawer.DrawerView.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name, and DrawerView is named as the requester of that
    // binding.
    _settingsService = (Binding<SettingsService>) linker.requestBinding("cn.com.calrizo.furniture.configuration.SettingsService", DrawerView.class, getClass().getClassLoader());
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("cn.com.calrizo.furniture.utils.concurrent.ThreadUtils", DrawerView.class, getClass().getClassLoader());
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor", DrawerView.class, getClass().getClassLoader());
    _signalFactory = (Binding<SignalFactory>) linker.requestBinding("cn.com.calrizo.furniture.signal.SignalFactory", DrawerView.class, getClass().getClassLoader());
    _authModel = (Binding<AuthenticationModel>) linker.requestBinding("cn.com.calrizo.furniture.auth.AuthenticationModel", DrawerView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings go into the members-injection set, not the get set, because they feed
    // fields rather than constructor arguments.
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_signalFactory);
    injectMembersBindings.add(_authModel);
  }

  @Override
  public void injectMembers(DrawerView object) {
    // get() runs again on every injection, so whether views share an instance depends on how each
    // binding is scoped.
    object._settingsService = _settingsService.get();
    object._threadUtils = _threadUtils.get();
    object._executor = _executor.get();
    object._signalFactory = _signalFactory.get();
    object._authModel = _authModel.get();
  }

}
