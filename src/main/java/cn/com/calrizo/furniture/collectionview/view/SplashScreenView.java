package cn.com.calrizo.furniture.collectionview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Covers the collection view while the first collection loads. Inflated from
 * {@code view_splash_screen}.
 */
public class SplashScreenView extends FrameLayout {
    public SplashScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Prepares the inflated view before it is shown.
     */
    public void postConstruct() {
        // GAP: viewer
    }
}
