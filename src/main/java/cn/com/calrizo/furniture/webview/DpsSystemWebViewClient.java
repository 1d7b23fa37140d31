package cn.com.calrizo.furniture.webview;

import android.webkit.WebView;

import cn.com.calrizo.furniture.content.delegates.ContentLifecycleDelegate;
import cn.com.calrizo.furniture.content.delegates.IContentLifecycle;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.Article;

/**
 * The client of an article's web view: it serves the article's shared resources like the in-app
 * browser does and marks the content fully ready once the page has finished loading.
 */
public class DpsSystemWebViewClient extends InAppBrowserClient {

    private final ContentLifecycleDelegate _lifecycleDelegate;

    public DpsSystemWebViewClient(Article article, ContentLifecycleDelegate lifecycleDelegate) {
        super(article);
        _lifecycleDelegate = lifecycleDelegate;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DpsLog.d(DpsLogCategory.WEBVIEW, "Page finished: %s", url);
        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.FULL);
    }
}
