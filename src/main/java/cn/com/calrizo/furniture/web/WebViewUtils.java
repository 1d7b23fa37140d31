package cn.com.calrizo.furniture.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import javax.inject.Inject;

/**
 * Settings shared by the app's web views.
 */
public class WebViewUtils {

    @Inject
    public WebViewUtils() {
    }

    /**
     * Lets webView run JavaScript, keep DOM storage and read local files, as articles need.
     */
    public void applyViewerConfig(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
    }
}
