/*
 * A WebViewClient that keeps unresolvable links out of the WebView and, for articles, serves
 * remapped shared resources from local files. Both callbacks first pass the requested URL through
 * SharedResourceUtils when the content element is an Article; with any other element, including
 * null, no remapping happens. shouldOverrideUrlLoading then asks UriUtils whether the URI can be
 * resolved given the current NetworkUtils. shouldInterceptRequest instead opens the remapped file
 * itself and returns its contents as the response.
 */
package cn.com.calrizo.furniture.webview;

import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.utils.NetworkUtils;
import cn.com.calrizo.furniture.utils.SharedResourceUtils;
import cn.com.calrizo.furniture.utils.UriUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.inject.Inject;

public class InAppBrowserClient extends WebViewClient {
    @Inject NetworkUtils _networkUtils;
    @Inject SharedResourceUtils _sharedResourceUtils;
    private final ContentElement _contentElement;

    public InAppBrowserClient(final ContentElement contentElement) {
        ((MainApplication)MainApplication.getAppContext()).getApplicationGraph().inject(this);
        _contentElement = contentElement;
    }

    /**
     * Override shouldOverrideUrlLoading to keep urls that are not resolvable from being loaded in this WebView.
     * @param view WebView serializing the uri.
     * @param url String representing the uri.
     * @return boolean is true for unresolvable uris, otherwise false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean isHandled = false;
        Uri uri = Uri.parse(url);

        // Remap shared resources for articles that need it
        if (_contentElement instanceof Article) {
            // Resolvability is judged on the remapped URI, but it is the original url that gets
            // logged.
            uri = _sharedResourceUtils.convertArticleSharedResourceUri((Article)_contentElement, Uri.parse(url));
        }
        if (!UriUtils.isResolvableUri(uri, _networkUtils)) {
            DpsLog.d(DpsLogCategory.WEBVIEW, "shouldOverrideUrlLoading TRUE for: %s", url);
            // Returning true tells WebView not to load the URL, so an unresolvable link leaves the
            // current page in place.
            isHandled = true;
        }
        else {
            DpsLog.d(DpsLogCategory.WEBVIEW, "shouldOverrideUrlLoading FALSE for: %s", url);
            // Returning false lets WebView load the original URL itself.
            isHandled = false;
        }
        return isHandled;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // A null result lets WebView fetch the resource normally; it stays null for non-articles,
        // for URIs that were not remapped and for missing files.
        WebResourceResponse response = null;

        if (_contentElement instanceof Article) {
            Uri parsedUri = Uri.parse(url);
            Uri uri = _sharedResourceUtils.convertArticleSharedResourceUri((Article)_contentElement, parsedUri);
            // A different instance means the uri was remapped to a shared resource
            if (uri != parsedUri) {
                String mimeType = _sharedResourceUtils.getMimeType(uri.toString());
                try {
                    // The remapped URI's path is read as a local file path; the stream is handed
                    // to the response and is not closed here.
                    File file = new File(uri.getPath());
                    InputStream inputStream = new FileInputStream(file);
                    if (inputStream != null) {
                        // The text encoding is declared as UTF-8 whatever MIME type was looked up
                        // for the file.
                        response = new WebResourceResponse(mimeType, "UTF-8", inputStream);
                    }
                } catch (FileNotFoundException e) {
                    // A missing shared file is logged and the request falls back to normal WebView
                    // loading.
                    DpsLog.e(DpsLogCategory.WEBVIEW, "shouldInterceptRequest file not found: %s", uri.toString());
                }
            }
        }
        return response;
    }
}
