package cn.com.calrizo.furniture.collectionview.gesture;

import android.content.Context;
import android.view.ScaleGestureDetector;

/**
 * Detects pinches and reports them to the shared {@link DpsGestureListener}.
 */
public class DpsScaleGestureDetector extends ScaleGestureDetector {
    public DpsScaleGestureDetector(Context context, DpsGestureListener listener) {
        super(context, listener);
    }
}
