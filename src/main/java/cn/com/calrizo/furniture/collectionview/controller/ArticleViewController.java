/*
 * Shows one article of a collection inside an ArticleView. The constructor either shows the
 * content at once, when new downloads are prevented, or starts the article's update-and-download
 * operation on the background executor and then posts showContent to the UI thread, whatever the
 * download's outcome. showContent builds a content controller only when the article has a
 * manifest, adds its view, sets its lifecycle and keeps it so unloadController can release it
 * later.
 */
package cn.com.calrizo.furniture.collectionview.controller;

import android.view.View;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.collectionview.view.ArticleView;
import cn.com.calrizo.furniture.content.delegates.IContentLifecycle;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.utils.DeviceUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;
import cn.com.calrizo.furniture.utils.factories.ViewFactory;

/**
 * Shows an article element of a collection.
 */
public class ArticleViewController extends AbstractEntityViewController {
    private final Article _article;
    private final int _distanceFromFocusElement;
    private final int _viewableElementIndex;
    private final boolean _visibleToUser;
    private final ThreadUtils _threadUtils;
    private final ArticleView _view;
    /**
     * Stays null until showContent succeeds, so it is null while downloading and for an article
     * that never gets a manifest.
     */
    private AbstractArticleContentViewController _contentViewController;

    /**
     * Downloads the article (unless new downloads are prevented), then shows its content if it has
     * been downloaded.
     */
    public ArticleViewController(CollectionContext context, CollectionElement collectionElement, Article article,
                                 int distanceFromFocusElement, int viewableElementIndex, boolean visibleToUser,
                                 boolean preventNewDownloads, ViewFactory viewFactory, BackgroundExecutor executor,
                                 ThreadUtils threadUtils, DeviceUtils deviceUtils, SignalFactory signalFactory,
                                 ArticleViewUtils articleViewUtils) {
        super(context, collectionElement);
        _article = article;
        _distanceFromFocusElement = distanceFromFocusElement;
        _viewableElementIndex = viewableElementIndex;
        _visibleToUser = visibleToUser;
        _threadUtils = threadUtils;
        // The view exists from construction, so getView can be called before any content is added
        // to it.
        _view = viewFactory.createArticleView(context.getActivity());
        // With downloads prevented, whatever is already on the device is shown synchronously on
        // the constructing thread, and no download is started.
        if (preventNewDownloads) {
            showContent();
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                OperationFactory operationFactory = MainApplication.getApplication().getApplicationGraph().get(OperationFactory.class);
                Operation<?> download = operationFactory.createArticleUpdateAndDownloadOperationList(
                        _collectionElement.getCollection(), _collectionElement, _article, false);
                try {
                    download.start();
                    // Blocks the background thread until the download ends, so showContent runs
                    // only after it has finished or failed.
                    download.waitForCompletion();
                } catch (Exception e) {
                    // A failed start or wait is only logged; showContent still runs and decides by
                    // the manifest whether anything can be shown.
                    DpsLog.e(DpsLogCategory.ARTICLE_DOWNLOAD, e, "Download of %s did not run", _article.getId());
                }
                // Views may only be touched on the UI thread, so the content is built there rather
                // than on the executor thread.
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showContent();
                    }
                });
            }
        });
    }

    @Override
    public View getView() {
        return _view;
    }

    /**
     * Unloads the shown content, once another element replaces this article.
     */
    public void unloadController() {
        if (_contentViewController != null) {
            _contentViewController.unloadController();
        }
    }

    private void showContent() {
        // Without a manifest no content controller is made, which leaves the article view empty
        // and _contentViewController null.
        if (_article.getManifest() == null) {
            DpsLog.w(DpsLogCategory.ARTICLE_DOWNLOAD, "%s is not downloaded", _article.getId());
            return;
        }
        AbstractArticleContentViewController contentViewController = _context.getControllerFactory().createArticleContentViewController(
                _context, _collectionElement, _distanceFromFocusElement, _visibleToUser);
        // No size limit is passed, only the element's index among the viewable ones.
        contentViewController.setMaxDimensions(null, _viewableElementIndex);
        _view.addView(contentViewController.getView());
        // A fresh WindowLocation is used; content visible to the user starts IN_VIEW, and other
        // content starts NEAR.
        contentViewController.setContentLifecycle(new WindowLocation(), _visibleToUser
                ? IContentLifecycle.LifecycleState.IN_VIEW : IContentLifecycle.LifecycleState.NEAR);
        _contentViewController = contentViewController;
        // An anchor set while the article was loading is dispatched again, now that the content can show it
        _article.setNamedAnchor(_article.getAndResetNamedAnchor());
    }
}
