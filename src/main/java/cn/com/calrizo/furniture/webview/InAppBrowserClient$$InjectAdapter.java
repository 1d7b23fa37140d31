package cn.com.calrizo.furniture.webview;

import cn.com.calrizo.furniture.utils.NetworkUtils;
import cn.com.calrizo.furniture.utils.SharedResourceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<T>} implementation which satisfies JIT bindings for
 * {@code members} and their (possibly inherited) supertype members injection.
 */
public final class InAppBrowserClient$$InjectAdapter extends Binding<InAppBrowserClient> implements MembersInjector<InAppBrowserClient> {
  private  Binding<NetworkUtils> _networkUtils;
  private  Binding<SharedResourceUtils> _sharedResourceUtils; // injected field of cn.com.calrizo.furniture.webview.InAppBrowserClient

 // Constructor

  public InAppBrowserClient$$InjectAdapter() {
    super(null, "members/cn.com.calrizo.furniture.webview.InAppBrowserClient", NOT_SINGLETON, InAppBrowserClient.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _networkUtils = (Binding<NetworkUtils>)linker.requestBinding("cn.com.calrizo.furniture.utils.NetworkUtils", InAppBrowserClient.class, getClass().getClassLoader());
    _sharedResourceUtils = (Binding<SharedResourceUtils>)linker.requestBinding("cn.com.calrizo.furniture.utils.SharedResourceUtils", InAppBrowserClient.class, getClass().getClassLoader());
  }

  /**
   * Get the members injector and/or dependencies that are managed
   * by this Binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_sharedResourceUtils);
  }

  /**
   * Entry point for Dagger to inject dependencies into
   * members.
   */
  @Override
  public void injectMembers(InAppBrowserClient object) {
    object._networkUtils = _networkUtils.get();
    object._sharedResourceUtils = _sharedResourceUtils.get();
  }
}
