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

    private boolean _pinched = false;

    @Inject
    public DpsGestureListener() {
    }

    /**
     * Called when the last pointer goes up; returns whether the event was consumed, which it is
     * when it ends a pinch, so that the lift is not taken for a tap.
     */
    public boolean onUp(MotionEvent event) {
        boolean consumed = _pinched;
        _pinched = false;
        return consumed;
    }

    /**
     * Forgets the gesture in progress.
     */
    public void reset() {
        _pinched = false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        _pinched = true;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
