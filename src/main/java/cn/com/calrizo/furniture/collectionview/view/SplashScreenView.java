package cn.com.calrizo.furniture.collectionview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.calrizo.furniture.R;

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
        setBackgroundColor(Color.WHITE);
        TextView title = new TextView(getContext());
        title.setText(R.string.app_name);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
