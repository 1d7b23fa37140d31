package cn.com.calrizo.furniture.browseview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A browse page: the cards of a collection's elements.
 */
public class BrowseView extends FrameLayout {
    public BrowseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
