/*
 * Drives InAppBrowserActivity under Robolectric, with a web view shadow that reports a settable
 * progress and counts stopLoading calls. Before each test, the activity is opened with a url
 * extra, and the test keeps the web view, its shadow and the action bar's custom view, which holds
 * the navigation buttons. The tests check loading the url, back and forward through the history,
 * the cancel and refresh button switching with load progress, and the external button starting
 * another activity only when one can take the page.
 */
package cn.com.calrizo.furniture.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.com.calrizo.furniture.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InAppBrowserActivityTest.ProgressShadowWebView.class)
public class InAppBrowserActivityTest {

    /** Robolectric's web view has no progress and ignores stopLoading. */
    @Implements(WebView.class)
    public static class ProgressShadowWebView extends ShadowWebView {
        /**
         * Returned by getProgress; tests set it to the same value they pass to onProgressChanged,
         * so the activity sees one consistent figure.
         */
        int _progress;
        /**
         * Number of stopLoading calls, used to confirm that only the cancel state stops the page.
         */
        int _stops;

        @Implementation
        protected int getProgress() {
            return _progress;
        }

        @Implementation
        protected void stopLoading() {
            _stops++;
        }
    }

    private static final String URL = "http://localhost/page.html";
    private InAppBrowserActivity _activity;
    private WebView _webView;
    private ProgressShadowWebView _shadow;
    private View _bar;

    @Before
    public void openBrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InAppBrowserActivity.class).putExtra("url", URL);
        // setup() takes the activity through creation to resumed, so its views and web view
        // clients are in place.
        _activity = Robolectric.buildActivity(InAppBrowserActivity.class, intent).setup().get();
        _webView = (WebView) _activity.findViewById(R.id.fragment_in_app_browser_webview);
        _shadow = (ProgressShadowWebView) shadowOf(_webView);
        // The browser buttons live in the action bar's custom view, not in the activity layout.
        _bar = _activity.getSupportActionBar().getCustomView();
    }

    @Test
    public void loadsTheUrlOfItsIntent() {
        assertEquals(URL, _shadow.getLastLoadedUrl());
    }

    @Test
    public void backAndForwardButtonsNavigateTheHistory() {
        // With two entries and the second current, one back click leaves the first current, so
        // back turns disabled and forward enabled.
        _shadow.pushEntryToHistory(URL);
        _shadow.pushEntryToHistory("http://localhost/next.html");
        _bar.findViewById(R.id.actionbar_in_app_browser_back).performClick();
        assertEquals(1, _shadow.getGoBackInvocations());
        assertFalse(_bar.findViewById(R.id.actionbar_in_app_browser_back).isEnabled());
        assertTrue(_bar.findViewById(R.id.actionbar_in_app_browser_forward).isEnabled());

        _bar.findViewById(R.id.actionbar_in_app_browser_forward).performClick();
        assertEquals(1, _shadow.getGoForwardInvocations());
    }

    @Test
    public void cancelRefreshButtonStopsWhileLoadingAndReloadsWhenDone() {
        View progress = _activity.findViewById(R.id.fragment_in_app_browser_progress);
        View button = _bar.findViewById(R.id.actionbar_in_app_browser_cancel_refresh);
        WebChromeClient chrome = _shadow.getWebChromeClient();

        // At 40 the page counts as loading: the bar is shown, the button reads as cancel, and a
        // click stops loading once.
        _shadow._progress = 40;
        chrome.onProgressChanged(_webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(_activity.getString(R.string.cancel_contentdescription), button.getContentDescription());
        button.performClick();
        assertEquals(1, _shadow._stops);

        // At 100 the load is done: the bar is hidden, the button reads as refresh, and a click
        // reloads while the stop count stays at 1.
        _shadow._progress = 100;
        chrome.onProgressChanged(_webView, 100);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(_activity.getString(R.string.refresh_contentdescription), button.getContentDescription());
        button.performClick();
        assertEquals(1, _shadow.getReloadInvocations());
        assertEquals(1, _shadow._stops);
    }

    @Test
    public void externalButtonHandsThePageToAnActivityThatTakesIt() {
        Application app = RuntimeEnvironment.getApplication();
        _bar.findViewById(R.id.actionbar_in_app_browser_external).performClick();
        // With nothing able to handle the view intent, clicking starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once an activity resolves ACTION_VIEW for the page url, the click starts a view intent
        // carrying that url.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)),
                ShadowResolveInfo.newResolveInfo("Reader", "org.example.reader", "org.example.reader.View"));
        _bar.findViewById(R.id.actionbar_in_app_browser_external).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(URL), started.getData());
    }
}
