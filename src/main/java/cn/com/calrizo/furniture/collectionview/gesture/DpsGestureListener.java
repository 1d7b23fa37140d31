package cn.com.calrizo.furniture.collectionview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Receives the taps, flings, scrolls and pinches that {@link DpsGestureDetector} detects.
 */
@Singleton
public class DpsGestureListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {

    @Inject
    public DpsGestureListener() {
    }

    /**
     * Called when the last pointer goes up; returns whether the event was consumed.
     */
    public boolean onUp(MotionEvent event) {
        // GAP: viewer
        return false;
    }

    /**
     * Forgets the gesture in progress.
     */
    public void reset() {
        // GAP: viewer
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // GAP: viewer
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // GAP: viewer
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // GAP: viewer
    }
}
