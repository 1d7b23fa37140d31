package cn.com.calrizo.furniture.collectionview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows one element of a collection. Inflated from {@code entity_view}.
 */
public class EntityView extends FrameLayout {
    public EntityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
