package cn.com.calrizo.furniture.webview;

import cn.com.calrizo.furniture.utils.ExternalIntentHandler;
import cn.com.calrizo.furniture.web.WebViewUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<T>} implementation which satisfies JIT bindings for
 * {@code members} and their (possibly inherited) supertype members injection.
 */
public final class InAppBrowserFragment$$InjectAdapter extends Binding<InAppBrowserFragment> implements Provider<InAppBrowserFragment>, MembersInjector<InAppBrowserFragment> {
  private  Binding<WebViewUtils> _webViewUtils;
  private  Binding<ExternalIntentHandler> _externalIntentHandler;
  private  Binding<WebViewClientFactory> _webViewClientFactory; // injected field of cn.com.calrizo.furniture.webview.InAppBrowserFragment

 // Constructor

  public InAppBrowserFragment$$InjectAdapter() {
    super("cn.com.calrizo.furniture.webview.InAppBrowserFragment", "members/cn.com.calrizo.furniture.webview.InAppBrowserFragment", NOT_SINGLETON, InAppBrowserFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _webViewUtils = (Binding<WebViewUtils>)linker.requestBinding("cn.com.calrizo.furniture.web.WebViewUtils", InAppBrowserFragment.class, getClass().getClassLoader());
    _externalIntentHandler = (Binding<ExternalIntentHandler>)linker.requestBinding("cn.com.calrizo.furniture.utils.ExternalIntentHandler", InAppBrowserFragment.class, getClass().getClassLoader());
    _webViewClientFactory = (Binding<WebViewClientFactory>)linker.requestBinding("cn.com.calrizo.furniture.webview.WebViewClientFactory", InAppBrowserFragment.class, getClass().getClassLoader());
  }

  /**
   * Get the members injector and/or dependencies that are managed
   * by this Binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_webViewUtils);
    injectMembersBindings.add(_externalIntentHandler);
    injectMembersBindings.add(_webViewClientFactory);
  }

  /**
   * Returns a fully injected instance of {@link InAppBrowserFragment}.
   */
  @Override
  public InAppBrowserFragment get() {
    InAppBrowserFragment result = new InAppBrowserFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Entry point for Dagger to inject dependencies into
   * members.
   */
  @Override
  public void injectMembers(InAppBrowserFragment object) {
    object._webViewUtils = _webViewUtils.get();
    object._externalIntentHandler = _externalIntentHandler.get();
    object._webViewClientFactory = _webViewClientFactory.get();
  }
}
