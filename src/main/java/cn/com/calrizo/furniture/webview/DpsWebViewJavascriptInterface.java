/*
 * Exposes Java methods to page JavaScript in a WebView. Link requests are routed by URI scheme
 * either to in-app navigation or to an external intent, while gesture events and scroll queries
 * are forwarded to a JavascriptEventHandler. Dependencies are filled in from the application graph
 * in the constructor, so the injected ExternalIntentHandler and ThreadUtils are ready before any
 * bridge call can arrive. The context, content element, handler and overlay id are set once at
 * construction, and the handler must be non-null because both gesture methods call it without a
 * check.
 */
package cn.com.calrizo.furniture.webview;

import android.net.Uri;
import android.webkit.JavascriptInterface;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.articlemodel.parser.OverlayType;
import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.collectionview.controller.NavigationController;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.utils.ExternalIntentHandler;
import cn.com.calrizo.furniture.utils.UriUtils;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

import com.google.common.base.Strings;

import javax.inject.Inject;

public class DpsWebViewJavascriptInterface
{
    private final CollectionContext _context;
    private final ContentElement _contentElement;
    private JavascriptEventHandler _handler;
    private String _webOverlayId;

    // Dependencies
    @Inject ExternalIntentHandler _externalIntentHandler;
    @Inject ThreadUtils _threadUtils;

    public DpsWebViewJavascriptInterface(CollectionContext context, ContentElement contentElement,
                                         JavascriptEventHandler handler, String webOverlayId) {
        // Fills the @Inject fields here because the bridge methods rely on them and nothing else
        // in this class assigns them.
        MainApplication.getApplication().getApplicationGraph().inject(this);

        // Rejecting a null handler is what lets jsEvent and api15CanScroll call it directly;
        // context, content element and overlay id get no such check.
        if (handler == null) {
            throw new IllegalArgumentException("Handler cannot be null.");
        }
        _context = context;
        _contentElement = contentElement;
        _handler = handler;
        _webOverlayId = webOverlayId;
    }

    /**
     * JavaScript callback for opening supported uri's in a new window
     */
    @JavascriptInterface
    public void openInNewWindow(final String href) {
        // Null or empty hrefs are ignored without any logging.
        if (!Strings.isNullOrEmpty(href)) {
            DpsLog.d(DpsLogCategory.WEBVIEW, "Attempt open in new window: %s", href);

            final Uri uri = Uri.parse(href);
            final NavigationController navController = _context.getNavigationController();
            // Scheme matching ignores case, so "NAVTO:..." takes the same branch as "navto:...".
            if ("navto".equalsIgnoreCase(uri.getScheme())) {
                // Methods marked @JavascriptInterface are called by WebView on a background
                // thread, so the navto and goto cases are posted to the UI thread; uri and
                // navController are final so the Runnable can capture them.
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        navController.handleNavToUri(uri);
                    }
                });
            } else if ("goto".equalsIgnoreCase(uri.getScheme())) {
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        navController.handleGoToUri(uri);
                    }
                });
            }
            else if ((UriUtils.isFileUri(uri)) || (UriUtils.isHttpUri(uri))) {
                // File and HTTP URIs, as judged by UriUtils, go straight to the navigation
                // controller on the calling thread, with this content element as the source and
                // true as the last argument.
                navController.handleUri(_contentElement, uri, true);
            } else {
                // Any other scheme goes to the external intent handler together with the overlay
                // id and the WEBVIEW type; a false result means no activity took it, and that is
                // only logged.
                if (!_externalIntentHandler.handleUriWithAnalytics(uri, _webOverlayId, OverlayType.WEBVIEW)) {
                    DpsLog.e(DpsLogCategory.WEBVIEW, "No available activity for %s", href);
                }
            }
        }
    }

    /**
     * JavaScript callback for handling event resulting from user input; passed along to the event handler
     */
    @JavascriptInterface
    public void jsEvent(String eventType, int startX, int startY, int x, int y, boolean consumed) {
        DpsLog.d(DpsLogCategory.JS_BRIDGE, "received event! Type: [%s], Position: [%d, %d], consumed: %s", eventType, startX, startY, consumed);
        // The event is passed through unchanged, consumed flag included; the bridge keeps no
        // gesture state of its own.
        _handler.onJSEvent(eventType, startX, startY, x, y, consumed);
    }

    /**
     * JavaScript callback to see if the view can be scrolled
     */
    @JavascriptInterface
    public boolean api15CanScroll(int startX, int startY, int x, int y) {
        // The handler's answer is returned directly to the calling JavaScript as a boolean.
        return _handler.canScroll(startX, startY, x, y);
    }
}
