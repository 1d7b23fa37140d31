package cn.com.calrizo.furniture.webview;

import cn.com.calrizo.furniture.collectionview.gesture.DpsGestureDetector;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;

/**
 * Turns the gesture events reported by an article's JavaScript into the target that should handle
 * the gesture: the web view when the article consumed it or turned viewer navigation off, the
 * central content area otherwise. The shared gesture detector is told whether the viewer handles
 * the pointer.
 */
public class JavascriptEventToViewerGesture implements JavascriptEventHandler {

    private final DpsAbstractWebView _webView;
    private final IHtmlContract _contract;
    private final DpsGestureDetector _gestureDetector;

    public JavascriptEventToViewerGesture(DpsAbstractWebView webView, IHtmlContract contract,
                                          DpsGestureDetector gestureDetector) {
        _webView = webView;
        _contract = contract;
        _gestureDetector = gestureDetector;
    }

    @Override
    public void onJSEvent(String eventType, int startX, int startY, int endX, int endY, boolean consumed) {
        GestureTarget gestureTarget = consumed || !_contract.isViewerNavigationEnabled()
                ? GestureTarget.WEBVIEW : GestureTarget.CENTRAL;
        DpsLog.d(DpsLogCategory.JS_BRIDGE, "Event %s goes to %s", eventType, gestureTarget);
        _gestureDetector.setDpsHandlingPointer(gestureTarget == GestureTarget.CENTRAL);
    }

    @Override
    public boolean canScroll(int startX, int startY, int x, int y) {
        return (x != 0 && _webView.canScrollHorizontally(x)) || (y != 0 && _webView.canScrollVertically(y));
    }
}
