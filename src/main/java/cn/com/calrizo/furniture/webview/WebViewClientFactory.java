package cn.com.calrizo.furniture.webview;

import cn.com.calrizo.furniture.model.Article;

import javax.inject.Inject;

/**
 * Builds web view clients.
 */
public class WebViewClientFactory {

    @Inject
    public WebViewClientFactory() {
    }

    /**
     * Returns a client for the in-app browser that serves the shared resources of article, which may
     * be null.
     */
    public InAppBrowserClient createInAppBrowserClient(Article article) {
        return new InAppBrowserClient(article);
    }
}
