package cn.com.calrizo.furniture.content;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.calrizo.furniture.content.delegates.ContentLifecycleDelegate;
import cn.com.calrizo.furniture.content.delegates.ContentLifecycleDelegateFactory;
import cn.com.calrizo.furniture.content.delegates.IContentLifecycle;

/**
 * Base of the content views: the view is the content, and it receives its own lifecycle callbacks
 * through its delegate.
 */
public abstract class AssetView extends FrameLayout implements IContent, IContentLifecycle {

    private final ContentLifecycleDelegate _lifecycleDelegate;

    protected AssetView(Context context, ContentLifecycleDelegateFactory lifecycleDelegateFactory) {
        super(context);
        _lifecycleDelegate = lifecycleDelegateFactory.create(this, this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycleDelegate;
    }
}
