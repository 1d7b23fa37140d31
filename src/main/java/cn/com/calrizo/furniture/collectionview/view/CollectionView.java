package cn.com.calrizo.furniture.collectionview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout of a {@link cn.com.calrizo.furniture.collectionview.CollectionFragment}. Inflated
 * from {@code view_collection}.
 */
public class CollectionView extends FrameLayout {
    public CollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
