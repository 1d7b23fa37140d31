package cn.com.calrizo.furniture.collectionview.controller;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.auth.AuthenticationModel;
import cn.com.calrizo.furniture.collectionview.CollectionActivity;
import cn.com.calrizo.furniture.collectionview.CollectionFragment;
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

import javax.inject.Inject;

/**
 * Controls the collection shown in a {@link CollectionActivity}: resolves the {@link LoadAt}, builds
 * the collection context and shows the collection's elements in the fragment.
 */
public class CollectionViewController {
    @Inject BackgroundExecutor _executor;
    @Inject EntityFactory _entityFactory;
    @Inject ViewFactory _viewFactory;
    @Inject ViewControllerFactory _controllerFactory;
    @Inject MemoryManager _memoryManager;
    @Inject ThreadUtils _threadUtils;
    @Inject MediaPlaybackManager _mediaManager;
    @Inject PeekabooManager _peekabooManager;
    @Inject NetworkUtils _networkUtils;
    @Inject EntitlementService _entitlementService;
    @Inject CollectionViewUtils _collectionViewUtils;
    @Inject ApplicationDownloadManager _applicationDownloadManager;
    @Inject AuthenticationModel _authenticationModel;
    @Inject DpsCordovaWebViewFactory _webViewFactory;
    @Inject PinManager _pinManager;

    private final CollectionActivity _activity;
    private final HudViewController _hudViewController;
    private final CollectionFragment _fragment;
    private final LoadAt _loadAt;

    // GAP: viewer - resolve _loadAt, build the CollectionContext with _controllerFactory, hand it to
    // _activity.setCollectionContext and show the collection's elements in _fragment.
    public CollectionViewController(CollectionActivity activity, HudViewController hudViewController,
                                    CollectionFragment fragment, LoadAt loadAt) {
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _activity = activity;
        _hudViewController = hudViewController;
        _fragment = fragment;
        _loadAt = loadAt;
    }
}
