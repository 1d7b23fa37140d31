package cn.com.calrizo.furniture.content;

import android.view.View;

import cn.com.calrizo.furniture.content.delegates.ContentLifecycleDelegate;

/**
 * A piece of article content shown in the collection view.
 */
public interface IContent {

    /**
     * Returns the view that shows this content.
     */
    View getView();

    /**
     * Returns the delegate that receives this content's lifecycle and holds its ready state.
     */
    ContentLifecycleDelegate getLifecycleDelegate();
}
