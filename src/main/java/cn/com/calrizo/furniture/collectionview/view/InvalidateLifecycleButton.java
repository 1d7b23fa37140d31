package cn.com.calrizo.furniture.collectionview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that makes the content views check their lifecycle again.
 */
public class InvalidateLifecycleButton extends Button {
    public InvalidateLifecycleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
