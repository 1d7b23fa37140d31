package cn.com.calrizo.furniture.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The article web view built on the system's web view.
 */
public class DpsSystemWebView extends DpsAbstractWebView {

    public DpsSystemWebView(Context context) {
        super(context);
    }

    public DpsSystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
