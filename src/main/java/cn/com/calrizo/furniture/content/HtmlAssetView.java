/*
 * Wraps an article's HTML page in a web view that exists only while the content is near the
 * reader. The lifecycle delegate built in AssetView forwards each state change here; each state
 * other than EXIT_FAR calls loadWebView, which builds the view once, and onExitFar tears it down
 * so a later state builds a fresh one. Scroll ends from the web view are relayed to listeners
 * registered here.
 */
package cn.com.calrizo.furniture.content;

import android.net.Uri;
import android.view.MotionEvent;

import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.collectionview.gesture.DpsGestureDetector;
import cn.com.calrizo.furniture.collectionview.controller.WindowLocation;
import cn.com.calrizo.furniture.content.delegates.ContentLifecycleDelegateFactory;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.webview.DpsAbstractWebView;
import cn.com.calrizo.furniture.webview.DpsCordovaWebViewFactory;
import cn.com.calrizo.furniture.webview.DpsSystemWebViewClient;
import cn.com.calrizo.furniture.webview.DpsWebViewJavascriptInterface;
import cn.com.calrizo.furniture.webview.JavascriptEventToViewerGesture;
import cn.com.calrizo.furniture.webview.JupiterHtmlContract;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shows an HTML article. The web view is created and loaded on the first lifecycle state other
 * than EXIT_FAR and destroyed on EXIT_FAR; the article is ready to display once its page has
 * finished loading.
 */
public class HtmlAssetView extends AssetView implements DpsAbstractWebView.ScrollListener {

    /**
     * Name under which the article's JavaScript reaches the viewer.
     */
    public static final String JS_INTERFACE_NAME = "dpsBridge";

    /**
     * Name under which the article's JavaScript sets its contract with the viewer.
     */
    public static final String JS_CONTRACT_NAME = "dpsContract";

    private final CollectionContext _context;
    private final CollectionElement _collectionElement;
    private final Uri _uri;
    private final boolean _isMigrated;
    private final DpsGestureDetector _gestureDetector;
    private final DpsCordovaWebViewFactory _webViewFactory;
    /**
     * Copy-on-write, so listeners can be added or removed while onScrollEnd iterates, without a
     * ConcurrentModificationException.
     */
    private final List<DpsAbstractWebView.ScrollListener> _scrollListeners = new CopyOnWriteArrayList<>();
    /**
     * Null before the first load and after onExitFar; each use checks it.
     */
    private DpsAbstractWebView _webView;

    public HtmlAssetView(CollectionContext context, CollectionElement collectionElement, Uri uri, boolean isMigrated,
                         ContentLifecycleDelegateFactory lifecycleDelegateFactory,
                         DpsCordovaWebViewFactory webViewFactory, DpsGestureDetector gestureDetector) {
        super(context.getActivity(), lifecycleDelegateFactory);
        _context = context;
        _collectionElement = collectionElement;
        _uri = uri;
        _isMigrated = isMigrated;
        _gestureDetector = gestureDetector;
        _webViewFactory = webViewFactory;
    }

    public void addScrollListener(DpsAbstractWebView.ScrollListener listener) {
        _scrollListeners.add(listener);
    }

    public void removeScrollListener(DpsAbstractWebView.ScrollListener listener) {
        _scrollListeners.remove(listener);
    }

    @Override
    public void onScrollEnd(DpsAbstractWebView.Direction yDirection) {
        // Relays a scroll end from the web view, which has this view registered as its listener
        // while loaded.
        for (DpsAbstractWebView.ScrollListener listener : _scrollListeners) {
            listener.onScrollEnd(yDirection);
        }
    }

    /**
     * Moves the loaded article to the given anchor.
     */
    public void navToNamedAnchor(String namedAnchor) {
        // Does nothing while no page is loaded or without an anchor; otherwise the page URI is
        // reloaded with the anchor as its fragment, so a URI ending in index.html becomes
        // index.html#intro for the anchor intro.
        if (_webView != null && namedAnchor != null) {
            _webView.loadUrl(_uri.buildUpon().fragment(namedAnchor).build().toString());
        }
    }

    /**
     * Hands every touch to the shared gesture detector first: a pinch it seizes goes no further,
     * other touches, such as taps, go on to the page.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return _gestureDetector.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    @Override
    public void onNear(int pageIndex, WindowLocation windowLocation) {
        // loadWebView returns at once when the web view already exists, so moving among near, far,
        // outside and in view keeps the same page.
        loadWebView();
    }

    @Override
    public void onFar(int pageIndex, WindowLocation windowLocation) {
        loadWebView();
    }

    @Override
    public void onOutside() {
        loadWebView();
    }

    @Override
    public void onInView() {
        loadWebView();
    }

    @Override
    public void onExitFar() {
        // Unregister and detach before destroying, then drop the reference so the next non-exit
        // state creates a new web view.
        if (_webView != null) {
            _webView.removeScrollListener(this);
            removeView(_webView);
            _webView.destroy();
            _webView = null;
        }
    }

    private void loadWebView() {
        if (_webView != null) {
            return;
        }
        Article article = (Article) _collectionElement.getContentElement();
        _webView = _webViewFactory.createWebView(getContext());
        // Both settings follow _isMigrated; other articles keep the web view's default viewport.
        _webView.getSettings().setUseWideViewPort(_isMigrated);
        _webView.getSettings().setLoadWithOverviewMode(_isMigrated);
        // The same contract object goes to the page as dpsContract and to the gesture translator,
        // so both share one instance.
        JupiterHtmlContract contract = new JupiterHtmlContract();
        _webView.addJavascriptInterface(contract, JS_CONTRACT_NAME);
        _webView.addJavascriptInterface(new DpsWebViewJavascriptInterface(_context, article,
                new JavascriptEventToViewerGesture(_webView, contract, _gestureDetector), null), JS_INTERFACE_NAME);
        // The client receives this view's lifecycle delegate, the holder of the ready state.
        _webView.setWebViewClient(new DpsSystemWebViewClient(article, getLifecycleDelegate()));
        _webView.addScrollListener(this);
        // The web view is attached and wired up before loadUrl, so the first load already has its
        // interfaces, client and scroll listener.
        addView(_webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        _webView.loadUrl(_uri.toString());
    }
}
