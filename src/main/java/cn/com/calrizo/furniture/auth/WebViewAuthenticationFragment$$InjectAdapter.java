/*
 * Dagger binding for WebViewAuthenticationFragment that both builds new instances and injects
 * members into existing ones. attach must run first: it asks the Linker for the six dependency
 * bindings and stores them, and until then get and injectMembers would dereference null fields.
 * getDependencies reports those bindings so the graph can link them. injectMembers then copies one
 * instance from each binding into the fragment's package-private fields, which is why this class
 * sits in the fragment's package.
 */
package cn.com.calrizo.furniture.auth;

import cn.com.calrizo.furniture.analytics.AnalyticsTracker;
import cn.com.calrizo.furniture.entitlement.EntitlementService;
import cn.com.calrizo.furniture.utils.DeviceUtils;
import cn.com.calrizo.furniture.utils.HttpUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.web.WebViewUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WebViewAuthenticationFragment$$InjectAdapter extends Binding<WebViewAuthenticationFragment> implements MembersInjector<WebViewAuthenticationFragment>, Provider<WebViewAuthenticationFragment> {
  private Binding<EntitlementService> _entitlementService;
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<AnalyticsTracker> _analyticsTracker;
  private Binding<WebViewUtils> _webViewUtils;
  private Binding<BackgroundExecutor> _executor;
  private Binding<HttpUtils> _httpUtils;

  public WebViewAuthenticationFragment$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix. false
    // marks the binding as not a singleton, so each get call builds a new fragment, and the
    // fragment class is passed as the object that requires the binding.
    super("cn.com.calrizo.furniture.auth.WebViewAuthenticationFragment", "members/cn.com.calrizo.furniture.auth.WebViewAuthenticationFragment", false, WebViewAuthenticationFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is a fully qualified class name. The fragment class is passed as the requester, and
    // this adapter's class loader is used to find the bound types.
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("cn.com.calrizo.furniture.entitlement.EntitlementService", WebViewAuthenticationFragment.class, getClass().getClassLoader());
    _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("cn.com.calrizo.furniture.utils.DeviceUtils", WebViewAuthenticationFragment.class, getClass().getClassLoader());
    _analyticsTracker = (Binding<AnalyticsTracker>) linker.requestBinding("cn.com.calrizo.furniture.analytics.AnalyticsTracker", WebViewAuthenticationFragment.class, getClass().getClassLoader());
    _webViewUtils = (Binding<WebViewUtils>) linker.requestBinding("cn.com.calrizo.furniture.web.WebViewUtils", WebViewAuthenticationFragment.class, getClass().getClassLoader());
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor", WebViewAuthenticationFragment.class, getClass().getClassLoader());
    _httpUtils = (Binding<HttpUtils>) linker.requestBinding("cn.com.calrizo.furniture.utils.HttpUtils", WebViewAuthenticationFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go into the members-injection set and none into getBindings, because the fragment is
    // built with its no-argument constructor and only its fields need these bindings.
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_analyticsTracker);
    injectMembersBindings.add(_webViewUtils);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_httpUtils);
  }

  @Override
  public WebViewAuthenticationFragment get() {
    // The fragment is created with its public empty constructor, and injectMembers fills it before
    // it is returned.
    WebViewAuthenticationFragment result = new WebViewAuthenticationFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WebViewAuthenticationFragment object) {
    // Each field receives whatever its binding's get returns at this moment, assigned in
    // declaration order.
    object._entitlementService = _entitlementService.get();
    object._deviceUtils = _deviceUtils.get();
    object._analyticsTracker = _analyticsTracker.get();
    object._webViewUtils = _webViewUtils.get();
    object._executor = _executor.get();
    object._httpUtils = _httpUtils.get();
  }
}
