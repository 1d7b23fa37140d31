package cn.com.calrizo.furniture.content.delegates;

import cn.com.calrizo.furniture.collectionview.controller.WindowLocation;

/**
 * The lifecycle callbacks a content view receives as it moves towards or away from the reader's
 * view.
 */
public interface IContentLifecycle {

    /**
     * How close a content view is to being shown, from torn down to on screen.
     */
    enum LifecycleState {
        EXIT_FAR,
        FAR,
        NEAR,
        OUTSIDE,
        IN_VIEW
    }

    /**
     * How much of a content view is ready to be shown.
     */
    enum ReadyState {
        NONE,
        PARTIAL,
        FULL
    }

    void onNear(int pageIndex, WindowLocation windowLocation);

    void onFar(int pageIndex, WindowLocation windowLocation);

    void onOutside();

    void onInView();

    void onExitFar();
}
