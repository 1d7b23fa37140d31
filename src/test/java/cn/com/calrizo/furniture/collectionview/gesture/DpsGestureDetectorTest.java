package cn.com.calrizo.furniture.collectionview.gesture;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import cn.com.calrizo.furniture.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J3: the shared gesture detector takes the lift that ends a pinch, not the one of a tap. */
@RunWith(RobolectricTestRunner.class)
public class DpsGestureDetectorTest {

    @Test
    public void aPinchEndsSeizedAndATapDoesNot() {
        DpsGestureDetector detector = ((MainApplication) RuntimeEnvironment.getApplication())
                .getApplicationGraph().get(DpsGestureDetector.class);

        detector.onTouchEvent(event(0, MotionEvent.ACTION_DOWN, 500));
        assertFalse(detector.onTouchEvent(event(50, MotionEvent.ACTION_UP, 500)));

        detector.onTouchEvent(event(1000, MotionEvent.ACTION_DOWN, 500));
        detector.onTouchEvent(event(1010, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 600));
        for (int i = 1; i <= 10; i++) {
            detector.onTouchEvent(event(1010 + 20 * i, MotionEvent.ACTION_MOVE, 400 - 30 * i, 600 + 30 * i));
        }
        assertTrue(detector.isScaling());
        detector.onTouchEvent(event(1300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 900));
        assertTrue(detector.onTouchEvent(event(1310, MotionEvent.ACTION_UP, 100)));
    }

    /** A touch at y 500 with a pointer at each of xs. */
    public static MotionEvent event(long time, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 500;
        }
        return MotionEvent.obtain(0, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
