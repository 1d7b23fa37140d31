package cn.com.calrizo.furniture.browseview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Tells the reader that a newer version of the collection is available. Inflated from
 * {@code view_update_pill}.
 */
public class UpdatePill extends FrameLayout {
    public UpdatePill(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
