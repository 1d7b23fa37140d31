package cn.com.calrizo.furniture.collectionview.controller;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.analytics.ArticleEvents;
import cn.com.calrizo.furniture.analytics.CollectionEvents;
import cn.com.calrizo.furniture.articlemodel.Dimension;
import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.content.ContentFactory;
import cn.com.calrizo.furniture.content.HtmlAssetView;
import cn.com.calrizo.furniture.content.IContent;
import cn.com.calrizo.furniture.content.delegates.IContentLifecycle;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.signal.ChangeSignalMessage;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.webview.DpsAbstractWebView;

import javax.inject.Inject;

/**
 * The container view lives as long as the controller. The web view inside it is created on the
 * first lifecycle state other than EXIT_FAR and dropped on EXIT_FAR.
 */
public class HtmlArticleContentViewController extends AbstractArticleContentViewController implements DpsAbstractWebView.ScrollListener {
    @Inject ArticleViewUtils _articleViewUtils;
    @Inject ContentFactory _contentFactory;

    private final CollectionElement _collectionElement;
    private final Article _article;
    /**
     * A distance of 0 marks the focused article. MAX_VALUE holds only until the constructor stores
     * the real distance.
     */
    private int _distanceFromFocusArticle = Integer.MAX_VALUE;

    private final HtmlAssetViewContainer _webViewContainer;
    private HtmlAssetView _webView = null;
    private final Uri _webViewUri;
    private final CollectionEvents _collectionEvents;
    private final ArticleEvents _articleEvents;
    private final Signal.Handler<Void> _fragmentResumedHandler;

    public HtmlArticleContentViewController(final CollectionContext context, final CollectionElement collectionElement, int distanceFromFocusArticle,
                                            final SignalFactory signalFactory, final CollectionEvents collectionEvents, final ArticleEvents articleEvents) {
        super(context, signalFactory);
        // Injection must run before _articleViewUtils is used below, because the injected fields
        // are null until then.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        this._collectionElement = collectionElement;
        // The content element must be an Article, or this cast throws ClassCastException.
        this._article = (Article) _collectionElement.getContentElement();
        this._distanceFromFocusArticle = distanceFromFocusArticle;
        this._webViewUri = _articleViewUtils.getHtmlArticleUri(_article);
        this._webViewContainer = new HtmlAssetViewContainer(context.getActivity());
        this._collectionEvents = collectionEvents;
        this._articleEvents = articleEvents;

        // The field initializers for _namedAnchorChangedHandler and _readyHandler run before this
        // constructor body, so both are non-null when they are registered. This handler reads the
        // distance when it is dispatched, not when it is created.
        this._fragmentResumedHandler = new Signal.Handler<Void>() {
            @Override
            public void onDispatch(final Void data) {
                // When the fragment resumes, re-track focus if this article is the focused one
                if (HtmlArticleContentViewController.this._distanceFromFocusArticle == 0) {
                    onFocus();
                }
            }
        };

        // Listen for fragment being resumed
        _context.getFragment().getResumedSignal().add(_fragmentResumedHandler);

        // Listen for changes in the named anchor
        _article.getNamedAnchorChangedSignal().add(_namedAnchorChangedHandler);

        // If we're already in focus, go ahead and track it now
        if (_distanceFromFocusArticle == 0) {
            // setDistanceFromFocusArticle tracks focus only when the distance changes to 0, so an
            // article that starts focused is tracked here instead.
            onFocus();
        }
    }

    @Override
    public void setMaxDimensions(Dimension size, int viewableElementIndex) {
        super.setMaxDimensions(size, viewableElementIndex);
        // Jupiter articles fill the parent. Other articles are scaled only when a size is given,
        // and a null size leaves the layout params untouched.
        if (_articleViewUtils.isJupiterHtmlArticle(_article)) {
            this._webViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (size != null) {
            Dimension articleSize = _article.getDimensions();
            // Fitting a 1000x2000 article into 1000x1000 gives widthScale 1.0 and heightScale 0.5.
            // The smaller scale, 0.5, yields 500x1000, which keeps the aspect ratio and fits both
            // bounds.
            float widthScale = (float) size.width / articleSize.width;
            float heightScale = (float) size.height / articleSize.height;
            // Scale to fit both width and height
            float scale = Math.min(widthScale, heightScale);

            // The int casts truncate, so each side can come out up to one pixel short.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (articleSize.width * scale),
                    (int) (articleSize.height * scale));

            this._webViewContainer.setLayoutParams(params);
        }
    }

    @Override
    public View getView() {
        return this._webViewContainer;
    }

    @Override
    public boolean addMemoryEstimate(WindowLocation windowLocation) {
        // Always returns true, and no memory estimate is added.
        return true;
    }

    @Override
    public void updateWindowSize(WindowSize windowSize) {
        // Every HTML article takes exactly one vertical slice, whatever its size.
        windowSize.consumeVerticalSlice();
    }

    @Override
    public void setContentLifecycle(final WindowLocation windowLocation, final IContentLifecycle.LifecycleState lifecycleState) {
        if (lifecycleState == IContentLifecycle.LifecycleState.EXIT_FAR) {
            // If this is the cue to tear down this content view, go ahead
            // and unload this controller
            unloadController();
        } else {
            // After unloadController has set the web view to null, a later non-EXIT_FAR state
            // builds a new one.
            if (_webView == null) {
                // Create the HTML view for this article and add it to the container
                this._webView = _contentFactory.getContentForHtmlUri(
                        _context, _collectionElement, this._webViewUri, this._article.isMigrated());
                this._webView.getView().setLayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                this._webView.addScrollListener(this);
                this._webViewContainer.addView(this._webView.getView());
                // Listen again for the fragment being resumed and for changes in the named anchor,
                // which unloadController stopped; adding a handler that is already there does nothing
                _context.getFragment().getResumedSignal().add(_fragmentResumedHandler);
                _article.getNamedAnchorChangedSignal().add(_namedAnchorChangedHandler);

                // Check readiness right away in case the view is already fully ready
                this._webView.getLifecycleDelegate().addReadyToDisplayHandler(_readyHandler);
                // The handler is added before this direct call. A view that is already FULL gets
                // no later signal, so it is caught here. A view that becomes FULL afterwards is
                // caught by the signal.
                _readyHandler.onDispatch(this._webView);
            }

            // Forward the lifecycle state to the webview
            switch (lifecycleState) {
                case NEAR:
                    this._webView.getLifecycleDelegate().onNear(0, windowLocation);
                    break;
                case FAR:
                    this._webView.getLifecycleDelegate().onFar(0, windowLocation);
                    break;
                case OUTSIDE:
                    this._webView.getLifecycleDelegate().onOutside();
                    break;
                case IN_VIEW:
                    this._webView.getLifecycleDelegate().onInView();
                    break;
                default:
                    // Reaching this throw means a lifecycle state with no case above. EXIT_FAR is
                    // handled before the switch.
                    throw new IllegalStateException("Unhandled lifecycle state: " + lifecycleState);
            }
        }
    }

    @Override
    public void setContentScaleToDefault() {
        // noop for html views
    }

    @Override
    public void setImmediateVisibility(boolean isImmediatelyVisible) {
        // unsupported for html views
    }

    @Override
    public void onLifecycleUpdateStarting() {

    }

    @Override
    public void setDistanceFromFocusArticle(int distanceFromFocus, boolean shouldSquelchCollection) {
        // Moving from 0 to a non-zero distance persists the element, and moving from a non-zero
        // distance to 0 tracks focus. An unchanged distance does neither. shouldSquelchCollection
        // is ignored.
        if (_distanceFromFocusArticle == 0 && distanceFromFocus != 0) {
            // Persist whenever user leaves focus
            _collectionElement.backgroundPersist();
        } else if (_distanceFromFocusArticle != distanceFromFocus && distanceFromFocus == 0) {
            onFocus();
        }

        _distanceFromFocusArticle = distanceFromFocus;
    }

    @Override
    public void onScrollEnd(final DpsAbstractWebView.Direction yDirection) {
        // Only vertical scroll ends are tracked.
        if (yDirection == DpsAbstractWebView.Direction.DOWN || yDirection == DpsAbstractWebView.Direction.UP) {
            _articleEvents.trackScroll(this._collectionElement);
        }
    }

    /**
     * Called when we enter "user focus" on this article (not just this asset view)
     */
    private void onFocus() {
        // Without a parent element, only the article view is tracked.
        CollectionElement parentCE = _context.getCollectionElement();
        if (parentCE != null) {
            this._collectionEvents.trackOpen(parentCE, _context);
        }
        _articleEvents.trackView(_collectionElement);
    }

    /**
     * Clears the webview out of this view and sets it to null. If this controller
     * is brought back into range, a new webview will be created.
     */
    @Override
    public void unloadController() {
        // The element is persisted even when no web view exists, so each call persists again.
        this._collectionElement.backgroundPersist();

        // Just destroy and reset webView if not destroyed
        if (_webView != null) {
            _webView.removeScrollListener(this);
            _webViewContainer.removeAllViews();
            // The scroll listener and the child view are removed before onExitFar, so the outgoing
            // view reports no more scrolls.
            this._webView.getLifecycleDelegate().onExitFar();
            this._webView = null;
        }

        // Stop listening for fragment being resumed
        _context.getFragment().getResumedSignal().remove(_fragmentResumedHandler);

        // Stop listening for changes in the named anchor
        _article.getNamedAnchorChangedSignal().remove(_namedAnchorChangedHandler);
    }

    // Listener that navigates to named anchor when it is changed on the article
    private Signal.Handler<ChangeSignalMessage<String>> _namedAnchorChangedHandler = new Signal.Handler<ChangeSignalMessage<String>>() {
        @Override
        public void onDispatch(ChangeSignalMessage<String> data) {
            // Only Article senders are handled, once the web view exists: until then the anchor
            // stays on the article, which dispatches it again once its content shows.
            // getAndResetNamedAnchor clears the anchor, so each change is navigated to only once.
            Object sender = data.getSender();

            if (sender instanceof Article && _webView != null) {
                Article article = (Article)sender;
                final String namedAnchor = article.getAndResetNamedAnchor();
                _webView.navToNamedAnchor(namedAnchor);
            }
        }
    };

    private final Signal.Handler<IContent> _readyHandler = new Signal.Handler<IContent>() {
        @Override
        public void onDispatch(final IContent data) {
            // Only the FULL state sets ready, and nothing here sets it back to false.
            if (data.getLifecycleDelegate().getReadyState() == IContentLifecycle.ReadyState.FULL) {
                setReadyToDisplay(true);
            }
        }
    };

    /**
     * Children are measured to at most the container's size and are always laid out over its full
     * bounds.
     */
    private static class HtmlAssetViewContainer extends ViewGroup
    {
        public HtmlAssetViewContainer(final Activity activity) {
            super(activity);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The spec sizes are used whatever the mode, and the children's requests do not affect
            // this size.
            final int containerWidth = MeasureSpec.getSize(widthMeasureSpec);
            final int containerHeight = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(containerWidth, containerHeight);
            for (int i = 0; i < this.getChildCount(); i++) {
                final View child = getChildAt(i);
                // Force WebView to stay in bounds defined by this container
                child.measure(MeasureSpec.makeMeasureSpec(containerWidth, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(containerHeight, MeasureSpec.AT_MOST));
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            final int containerWidth = this.getWidth();
            final int containerHeight = this.getHeight();
            for(int i = 0; i < this.getChildCount(); i++)
            {
                final View child = this.getChildAt(i);
                // GONE children are skipped. All other children get the full container bounds, so
                // several visible children overlap.
                if (child.getVisibility() != View.GONE) {
                    child.layout(0, 0, containerWidth, containerHeight);
                }
            }
        }
    }
}
