package cn.com.calrizo.furniture.collectionview.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * The root of a collection activity's screen: the collection with the HUD, and the drawer.
 * Inflated from {@code view360_activity_main}.
 */
public class CollectionDrawerLayout extends DrawerLayout {
    public CollectionDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
