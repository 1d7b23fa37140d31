package cn.com.calrizo.furniture.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container that scrolls its content in both directions.
 */
public class ScrollView2D extends FrameLayout {

    public ScrollView2D(Context context) {
        super(context);
    }

    public ScrollView2D(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
