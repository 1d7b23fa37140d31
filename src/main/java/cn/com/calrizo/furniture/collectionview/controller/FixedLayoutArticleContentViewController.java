/*
 * Places an empty FrameLayout in the article view for fixed-layout articles, and answers each
 * content-controller call with no effect, except for a memory check that always passes and one
 * vertical slice taken from the window size.
 */
package cn.com.calrizo.furniture.collectionview.controller;

import android.view.View;
import android.widget.FrameLayout;

import cn.com.calrizo.furniture.analytics.ArticleEvents;
import cn.com.calrizo.furniture.analytics.CollectionEvents;
import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.content.delegates.IContentLifecycle;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.signal.SignalFactory;

/**
 * Shows an article that fits to the screen as fixed-layout pages. These articles are PDF based, and PDF articles
 * are not rendered by this app: the view is an empty container and lifecycle changes are ignored.
 */
public class FixedLayoutArticleContentViewController extends AbstractArticleContentViewController {
    private final FrameLayout _container;

    public FixedLayoutArticleContentViewController(CollectionContext context, CollectionElement collectionElement,
                                 int distanceFromFocusArticle, boolean visibleToUser, SignalFactory signalFactory,
                                 CollectionEvents collectionEvents, ArticleEvents articleEvents) {
        // Only the context reaches the base class; the element, focus distance, visibility and
        // event trackers are not kept.
        super(context, signalFactory);
        _container = new FrameLayout(context.getActivity());
    }

    @Override
    public View getView() {
        return _container;
    }

    @Override
    public boolean addMemoryEstimate(WindowLocation windowLocation) {
        // Adds nothing to the window location and reports that the content fits.
        return true;
    }

    @Override
    public void updateWindowSize(WindowSize windowSize) {
        // One vertical slice is still taken from the window size, although the container draws
        // nothing.
        windowSize.consumeVerticalSlice();
    }

    @Override
    public void setContentLifecycle(WindowLocation windowLocation, IContentLifecycle.LifecycleState lifecycleState) {
    }

    @Override
    public void setContentScaleToDefault() {
    }

    @Override
    public void setImmediateVisibility(boolean isImmediatelyVisible) {
    }

    @Override
    public void onLifecycleUpdateStarting() {
    }

    @Override
    public void setDistanceFromFocusArticle(int distanceFromFocus, boolean shouldSquelchCollection) {
    }

    @Override
    public void unloadController() {
    }
}
