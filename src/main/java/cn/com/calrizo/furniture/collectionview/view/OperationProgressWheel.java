package cn.com.calrizo.furniture.collectionview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A wheel showing that an operation is in progress.
 */
public class OperationProgressWheel extends ProgressBar {
    public OperationProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
