/*
 * Injects fifteen dependencies into the fields of an already-built CollectionViewController
 * through Dagger's runtime Binding and MembersInjector contract. The graph first calls attach,
 * which asks the Linker for one binding per dependency and stores it in the matching field.
 * getDependencies then reports those bindings so the graph can link them. Finally injectMembers
 * takes a value from each binding and writes it straight into the controller's field of the same
 * name. The order matters: every binding field is null until attach has run, so calling
 * injectMembers earlier would throw a NullPointerException.
 */
package cn.com.calrizo.furniture.collectionview.controller;

import cn.com.calrizo.furniture.auth.AuthenticationModel;
import cn.com.calrizo.furniture.collectionview.pinning.PinManager;
import cn.com.calrizo.furniture.content.MediaPlaybackManager;
import cn.com.calrizo.furniture.content.MemoryManager;
import cn.com.calrizo.furniture.entitlement.EntitlementService;
import cn.com.calrizo.furniture.model.factory.EntityFactory;
import cn.com.calrizo.furniture.operation.article.ApplicationDownloadManager;
import cn.com.calrizo.furniture.placeholder.peekaboo.PeekabooManager;
import cn.com.calrizo.furniture.utils.NetworkUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;
import cn.com.calrizo.furniture.utils.factories.ViewFactory;
import cn.com.calrizo.furniture.webview.DpsCordovaWebViewFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CollectionViewController$$InjectAdapter extends Binding<CollectionViewController> implements MembersInjector<CollectionViewController> {
  /**
   * Each field holds the linked binding for one dependency of the controller and stays null until
   * attach fills it; its name matches the controller field it is copied into.
   */
  private Binding<BackgroundExecutor> _executor;
  private Binding<EntityFactory> _entityFactory;
  private Binding<ViewFactory> _viewFactory;
  private Binding<ViewControllerFactory> _controllerFactory;
  private Binding<MemoryManager> _memoryManager;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<MediaPlaybackManager> _mediaManager;
  private Binding<PeekabooManager> _peekabooManager;
  private Binding<NetworkUtils> _networkUtils;
  private Binding<EntitlementService> _entitlementService;
  private Binding<CollectionViewUtils> _collectionViewUtils;
  private Binding<ApplicationDownloadManager> _applicationDownloadManager;
  private Binding<AuthenticationModel> _authenticationModel;
  private Binding<DpsCordovaWebViewFactory> _webViewFactory;
  private Binding<PinManager> _pinManager;

  public CollectionViewController$$InjectAdapter() {
    // A null provide key with only a members key means this binding fills the fields of an
    // instance built elsewhere rather than creating one; false marks it as not a singleton, and
    // the controller class is recorded as the type that required it.
    super(null, "members/cn.com.calrizo.furniture.collectionview.controller.CollectionViewController", false, CollectionViewController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // Each request uses the dependency's fully qualified class name as its key, names
    // CollectionViewController as the requester, and loads types through this adapter's own class
    // loader. Adding an injected field to the controller needs a matching field here, a request
    // here, an entry in getDependencies and an assignment in injectMembers.
    _executor = (Binding<BackgroundExecutor>)linker.requestBinding("cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor", CollectionViewController.class, getClass().getClassLoader());
    _entityFactory = (Binding<EntityFactory>)linker.requestBinding("cn.com.calrizo.furniture.model.factory.EntityFactory", CollectionViewController.class, getClass().getClassLoader());
    _viewFactory = (Binding<ViewFactory>)linker.requestBinding("cn.com.calrizo.furniture.utils.factories.ViewFactory", CollectionViewController.class, getClass().getClassLoader());
    _controllerFactory = (Binding<ViewControllerFactory>)linker.requestBinding("cn.com.calrizo.furniture.collectionview.controller.ViewControllerFactory", CollectionViewController.class, getClass().getClassLoader());
    _memoryManager = (Binding<MemoryManager>)linker.requestBinding("cn.com.calrizo.furniture.content.MemoryManager", CollectionViewController.class, getClass().getClassLoader());
    _threadUtils = (Binding<ThreadUtils>)linker.requestBinding("cn.com.calrizo.furniture.utils.concurrent.ThreadUtils", CollectionViewController.class, getClass().getClassLoader());
    _mediaManager = (Binding<MediaPlaybackManager>)linker.requestBinding("cn.com.calrizo.furniture.content.MediaPlaybackManager", CollectionViewController.class, getClass().getClassLoader());
    _peekabooManager = (Binding<PeekabooManager>)linker.requestBinding("cn.com.calrizo.furniture.placeholder.peekaboo.PeekabooManager", CollectionViewController.class, getClass().getClassLoader());
    _networkUtils = (Binding<NetworkUtils>)linker.requestBinding("cn.com.calrizo.furniture.utils.NetworkUtils", CollectionViewController.class, getClass().getClassLoader());
    _entitlementService = (Binding<EntitlementService>)linker.requestBinding("cn.com.calrizo.furniture.entitlement.EntitlementService", CollectionViewController.class, getClass().getClassLoader());
    _collectionViewUtils = (Binding<CollectionViewUtils>)linker.requestBinding("cn.com.calrizo.furniture.collectionview.controller.CollectionViewUtils", CollectionViewController.class, getClass().getClassLoader());
    _applicationDownloadManager = (Binding<ApplicationDownloadManager>)linker.requestBinding("cn.com.calrizo.furniture.operation.article.ApplicationDownloadManager", CollectionViewController.class, getClass().getClassLoader());
    _authenticationModel = (Binding<AuthenticationModel>)linker.requestBinding("cn.com.calrizo.furniture.auth.AuthenticationModel", CollectionViewController.class, getClass().getClassLoader());
    _webViewFactory = (Binding<DpsCordovaWebViewFactory>)linker.requestBinding("cn.com.calrizo.furniture.webview.DpsCordovaWebViewFactory", CollectionViewController.class, getClass().getClassLoader());
    _pinManager = (Binding<PinManager>)linker.requestBinding("cn.com.calrizo.furniture.collectionview.pinning.PinManager", CollectionViewController.class, getClass().getClassLoader());
  }

  /**
   * Used internally to retrieve dependencies of members at run time
   * according to their dependency graph.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All fifteen bindings go into injectMembersBindings because each is needed only to fill
    // fields; getBindings is left unchanged, since nothing here is needed to construct the
    // controller.
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_entityFactory);
    injectMembersBindings.add(_viewFactory);
    injectMembersBindings.add(_controllerFactory);
    injectMembersBindings.add(_memoryManager);
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_mediaManager);
    injectMembersBindings.add(_peekabooManager);
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_collectionViewUtils);
    injectMembersBindings.add(_applicationDownloadManager);
    injectMembersBindings.add(_authenticationModel);
    injectMembersBindings.add(_webViewFactory);
    injectMembersBindings.add(_pinManager);
  }

  /**
   * Copy the current values of the members into the supplied object.
   */
  @Override public void injectMembers(CollectionViewController object) {
    // Calls get() on each linked binding and assigns the result directly, so the controller's
    // fields must be reachable from this package; whether a call returns a shared or a fresh
    // instance depends on how that dependency is bound in the graph.
    object._executor = _executor.get();
    object._entityFactory = _entityFactory.get();
    object._viewFactory = _viewFactory.get();
    object._controllerFactory = _controllerFactory.get();
    object._memoryManager = _memoryManager.get();
    object._threadUtils = _threadUtils.get();
    object._mediaManager = _mediaManager.get();
    object._peekabooManager = _peekabooManager.get();
    object._networkUtils = _networkUtils.get();
    object._entitlementService = _entitlementService.get();
    object._collectionViewUtils = _collectionViewUtils.get();
    object._applicationDownloadManager = _applicationDownloadManager.get();
    object._authenticationModel = _authenticationModel.get();
    object._webViewFactory = _webViewFactory.get();
    object._pinManager = _pinManager.get();
  }
}
