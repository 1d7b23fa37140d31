package cn.com.calrizo.furniture.webview;

import android.content.Context;

import cn.com.calrizo.furniture.web.WebViewUtils;

import javax.inject.Inject;

/**
 * Builds the web views that articles are shown in, configured for the viewer.
 */
public class DpsCordovaWebViewFactory {

    @Inject WebViewUtils _webViewUtils;

    @Inject
    public DpsCordovaWebViewFactory() {
    }

    public DpsAbstractWebView createWebView(Context context) {
        DpsAbstractWebView webView = new DpsSystemWebView(context);
        _webViewUtils.applyViewerConfig(webView);
        return webView;
    }
}
