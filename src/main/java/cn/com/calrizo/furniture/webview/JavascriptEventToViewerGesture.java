package cn.com.calrizo.furniture.webview;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;

/**
 * Turns the gesture events reported by an article's JavaScript into the target that should handle
 * the gesture: the web view when the article consumed it or turned viewer navigation off, the
 * central content area otherwise.
 */
public class JavascriptEventToViewerGesture implements JavascriptEventHandler {

    private final DpsAbstractWebView _webView;
    private final IHtmlContract _contract;
    private volatile GestureTarget _gestureTarget = GestureTarget.UNKNOWN;

    public JavascriptEventToViewerGesture(DpsAbstractWebView webView, IHtmlContract contract) {
        _webView = webView;
        _contract = contract;
    }

    @Override
    public void onJSEvent(String eventType, int startX, int startY, int endX, int endY, boolean consumed) {
        _gestureTarget = consumed || !_contract.isViewerNavigationEnabled()
                ? GestureTarget.WEBVIEW : GestureTarget.CENTRAL;
        DpsLog.d(DpsLogCategory.JS_BRIDGE, "Event %s goes to %s", eventType, _gestureTarget);
        // GAP: viewer (the viewer's gesture handling does not read the target yet)
    }

    @Override
    public boolean canScroll(int startX, int startY, int x, int y) {
        return (x != 0 && _webView.canScrollHorizontally(x)) || (y != 0 && _webView.canScrollVertically(y));
    }

    /**
     * Returns the target of the last reported gesture.
     */
    public GestureTarget getGestureTarget() {
        return _gestureTarget;
    }
}
