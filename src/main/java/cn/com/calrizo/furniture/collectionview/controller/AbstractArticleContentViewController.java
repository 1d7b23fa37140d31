package cn.com.calrizo.furniture.collectionview.controller;

import android.view.View;

import cn.com.calrizo.furniture.articlemodel.Dimension;
import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.content.delegates.IContentLifecycle;
import cn.com.calrizo.furniture.signal.SignalFactory;

/**
 * Base of the controllers that show an article's content inside its article view.
 */
public abstract class AbstractArticleContentViewController {
    protected final CollectionContext _context;
    protected Dimension _maxDimensions = null;
    protected int _viewableElementIndex = -1;
    private boolean _isReadyToDisplay = false;

    public AbstractArticleContentViewController(CollectionContext context, SignalFactory signalFactory) {
        _context = context;
    }

    /**
     * Sets the largest size the content may take and the index of its element among the viewable
     * ones.
     */
    public void setMaxDimensions(Dimension size, int viewableElementIndex) {
        _maxDimensions = size;
        _viewableElementIndex = viewableElementIndex;
    }

    public abstract View getView();

    /**
     * Adds this content's memory estimate to the window location; returns whether it fits.
     */
    public abstract boolean addMemoryEstimate(WindowLocation windowLocation);

    public abstract void updateWindowSize(WindowSize windowSize);

    public abstract void setContentLifecycle(WindowLocation windowLocation, IContentLifecycle.LifecycleState lifecycleState);

    public abstract void setContentScaleToDefault();

    public abstract void setImmediateVisibility(boolean isImmediatelyVisible);

    public abstract void onLifecycleUpdateStarting();

    public abstract void setDistanceFromFocusArticle(int distanceFromFocus, boolean shouldSquelchCollection);

    public abstract void unloadController();

    protected void setReadyToDisplay(boolean isReadyToDisplay) {
        _isReadyToDisplay = isReadyToDisplay;
    }
}
