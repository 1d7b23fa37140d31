package cn.com.calrizo.furniture.webview;

import cn.com.calrizo.furniture.utils.ExternalIntentHandler;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<T>} implementation which satisfies JIT bindings for
 * {@code members} and their (possibly inherited) supertype members injection.
 */
public final class DpsWebViewJavascriptInterface$$InjectAdapter extends Binding<DpsWebViewJavascriptInterface> implements MembersInjector<DpsWebViewJavascriptInterface> {
  private  Binding<ExternalIntentHandler> _externalIntentHandler;
  private  Binding<ThreadUtils> _threadUtils; // injected field of cn.com.calrizo.furniture.webview.DpsWebViewJavascriptInterface

 // Constructor

  public DpsWebViewJavascriptInterface$$InjectAdapter() {
    super(null, "members/cn.com.calrizo.furniture.webview.DpsWebViewJavascriptInterface", NOT_SINGLETON, DpsWebViewJavascriptInterface.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _externalIntentHandler = (Binding<ExternalIntentHandler>)linker.requestBinding("cn.com.calrizo.furniture.utils.ExternalIntentHandler", DpsWebViewJavascriptInterface.class, getClass().getClassLoader());
    _threadUtils = (Binding<ThreadUtils>)linker.requestBinding("cn.com.calrizo.furniture.utils.concurrent.ThreadUtils", DpsWebViewJavascriptInterface.class, getClass().getClassLoader());
  }

  /**
   * Get the members injector and/or dependencies that are managed
   * by this Binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_externalIntentHandler);
    injectMembersBindings.add(_threadUtils);
  }

  /**
   * Entry point for Dagger to inject dependencies into
   * members.
   */
  @Override
  public void injectMembers(DpsWebViewJavascriptInterface object) {
    object._externalIntentHandler = _externalIntentHandler.get();
    object._threadUtils = _threadUtils.get();
  }
}
