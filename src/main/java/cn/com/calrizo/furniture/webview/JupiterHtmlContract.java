package cn.com.calrizo.furniture.webview;

import android.webkit.JavascriptInterface;

/**
 * The contract an HTML article makes with the viewer through JavaScript. Viewer navigation stays
 * enabled until the article turns it off.
 */
public class JupiterHtmlContract implements IHtmlContract {

    private volatile boolean _viewerNavigationEnabled = true;

    @Override
    public boolean isViewerNavigationEnabled() {
        return _viewerNavigationEnabled;
    }

    /**
     * JavaScript callback: the article turns the viewer's navigation gestures on or off.
     */
    @JavascriptInterface
    public void setViewerNavigationEnabled(boolean enabled) {
        _viewerNavigationEnabled = enabled;
    }
}
