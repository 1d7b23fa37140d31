package cn.com.calrizo.furniture.collectionview.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the content view of an article element.
 */
public class ArticleView extends FrameLayout {
    public ArticleView(Context context) {
        super(context);
    }
}
