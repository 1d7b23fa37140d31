package cn.com.calrizo.furniture.collectionview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A bar showing the progress of an operation.
 */
public class OperationProgressBar extends ProgressBar {
    public OperationProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
