/*
 * Keeps the background executor and the collection fragment passed to its constructor; both fields
 * are final, so one service stays tied to one fragment.
 */
package cn.com.calrizo.furniture.content.overlays.binding;

import cn.com.calrizo.furniture.collectionview.CollectionFragment;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;

/**
 * Runs the actions bound to overlays of the collection fragment's articles.
 */
public class OverlayBindingActionService {

    private final BackgroundExecutor _executor;
    private final CollectionFragment _collectionFragment;

    public OverlayBindingActionService(BackgroundExecutor executor, CollectionFragment collectionFragment) {
        _executor = executor;
        _collectionFragment = collectionFragment;
    }
}
