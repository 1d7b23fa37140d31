/*
 * Checks the web view client of an InAppBrowserActivity opened for a stored article that is joined
 * to a shared resource with a style.css on disk. Requests for that file's delivery url are
 * answered from disk with a CSS mime type, while other urls get null and load normally. With no
 * active network, the client lets the shared url load but handles other http and file urls itself.
 */
package cn.com.calrizo.furniture.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.SharedResource;
import cn.com.calrizo.furniture.model.joins.ArticleSharedResource;
import cn.com.calrizo.furniture.model.vo.ArticleDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class InAppBrowserClientTest {

    @Test
    public void servesTheArticlesSharedResourcesFromDiskAndRefusesUnresolvableUris() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ArticleDescriptor descriptor = new ArticleDescriptor();
        descriptor.readHref("/publication/p/article/a;version=1");
        Article article = new Article(descriptor);
        article.persist();
        // The client reads shared files under this resource's root, where style.css is written
        // below.
        SharedResource shared = new SharedResource("sharedResource:s;version=1", "/publication/p/sharedResource/s/manifest");
        shared.persist();
        new ArticleSharedResource(article, shared).persist();
        File file = new File(shared.getRoot(), "style.css");
        // The root folder may not exist yet, so it is created before writing.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "body{}".getBytes("UTF-8"));

        Intent intent = new Intent(app, InAppBrowserActivity.class)
                .putExtra("url", "http://localhost/page.html").putExtra("articleId", article.getId());
        InAppBrowserActivity activity = Robolectric.buildActivity(InAppBrowserActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.fragment_in_app_browser_webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The delivery url the settings service builds for the shared file's path is the url the
        // client matches against the stored resource.
        String sharedUrl = app.getApplicationGraph().get(SettingsService.class).createDeliveryUrl("/publication/p/sharedResource/s/style.css");

        WebResourceResponse response = client.shouldInterceptRequest(webView, sharedUrl);
        assertEquals("text/css", response.getMimeType());
        // Scanner.next reads up to the first whitespace; "body{}" has none, so the whole body is
        // compared.
        assertEquals("body{}", new Scanner(response.getData()).next());
        // The page url is not a shared resource, so null leaves the web view to load it itself.
        assertNull(client.shouldInterceptRequest(webView, "http://localhost/page.html"));

        // Clearing the active network info puts the device offline for the checks that follow.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The shared url can be served from disk, so false lets the web view load it; the other
        // http page and the missing file url return true and are handled by the client.
        assertFalse(client.shouldOverrideUrlLoading(webView, sharedUrl));
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://localhost/other.html"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "file:///nowhere/missing.html"));
    }
}
