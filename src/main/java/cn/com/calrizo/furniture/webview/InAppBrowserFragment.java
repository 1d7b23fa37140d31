/*
 * Shows a URL in an embedded WebView, with back, forward, stop/refresh and open-externally buttons
 * placed in the activity's action bar. The URL and an optional article id come from the hosting
 * activity's intent extras. If the article is found in the database, it is passed to the
 * WebViewClientFactory so the client can remap its shared resources. The inflated view is kept in
 * a field and reused when the fragment's view is created again, while the action bar is rebuilt on
 * each call. A WebChromeClient drives the progress bar, the stop/refresh icon and the enabled
 * state of the navigation buttons as pages load.
 */
package cn.com.calrizo.furniture.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.utils.ExternalIntentHandler;
import cn.com.calrizo.furniture.web.WebViewUtils;

import java.sql.SQLException;

import javax.inject.Inject;

public class InAppBrowserFragment extends Fragment
{
    private ViewGroup _containerView = null;
    private WebView _webView = null;
    private ProgressBar _progressBar = null;
    private ImageButton _backButton = null;
    private ImageButton _forwardButton = null;
    private ImageButton _cancelRefreshButton = null;
    private ImageButton _externalButton = null;

    private String _url = null;
    private String _articleId = null;

    // Dependencies
    @Inject WebViewUtils _webViewUtils;
    @Inject ExternalIntentHandler _externalIntentHandler;
    @Inject WebViewClientFactory _webViewClientFactory;

    /**
     * Injection happens in the constructor, so the utilities, intent handler and client factory
     * are set before onCreateView needs them.
     */
    public InAppBrowserFragment() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public void onDestroy() {
        // Loading a blank page replaces the current page, ending its loading and scripts before
        // the fragment goes away; _webView is set only in onCreateView, so that must have run
        // first.
        _webView.loadUrl("about:blank");
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // On recreation the same view tree, WebView and page are returned rather than inflated
        // again, so the loaded page and its history survive.
        if (_containerView != null) {
            // If it has already been created, remove it from its current parent view.
            if (_containerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) _containerView.getParent()).removeView(_containerView);
            }
            updateActionBar(inflater);
            return _containerView;
        }

        // Get the system inflater from the context (not the inflater supplied as an argument here)
        LayoutInflater systemInflater = (LayoutInflater) MainApplication.getAppContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a root so the container can later be detached and reattached to a new
        // parent.
        _containerView = (ViewGroup) systemInflater.inflate(R.layout.fragment_in_app_browser, null /* root */);

        _webView = (WebView) _containerView.findViewById(R.id.fragment_in_app_browser_webview);
        _progressBar = (ProgressBar) _containerView.findViewById(R.id.fragment_in_app_browser_progress);

        // _webView must be assigned before this call, because updateActionBar reads its progress
        // and history.
        updateActionBar(systemInflater);

        // Apply the viewer configuration to the WebView
        _webViewUtils.applyViewerConfig(_webView);

        // Enable zoom support
        _webView.getSettings().setLoadWithOverviewMode(true);
        // A wide viewport together with overview mode lets pages that declare a wide layout open
        // zoomed out to fit the screen.
        _webView.getSettings().setUseWideViewPort(true);
        _webView.getSettings().setSupportZoom(true);
        _webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available through built-in zoom, but the on-screen zoom buttons are
        // hidden.
        _webView.getSettings().setDisplayZoomControls(false);

        // Values come from the activity's intent extras, not from Fragment arguments; the bundle
        // must exist, and a missing articleId simply leaves article null.
        Bundle args = getActivity().getIntent().getExtras();
        _url = args.getString("url");
        _articleId = args.getString("articleId");
        Article article = null;
        if (_articleId != null) {
            // Article database reads are serialized on the shared DATABASE_LOCK.
            synchronized (Article.DATABASE_LOCK) {
                try {
                    article = Article.getDao().queryForId(_articleId);
                }
                catch (SQLException ex) {
                    // A failed query is logged and the page still loads, just without an article.
                    DpsLog.e(DpsLogCategory.DATABASE, ex, "Failed to load Article from Database");
                }
            }
        }
        // A null article yields a client that does no shared-resource remapping, since its
        // instanceof Article checks fail.
        InAppBrowserClient browserClient = _webViewClientFactory.createInAppBrowserClient(article);
        _webView.setWebViewClient(browserClient);
        _webView.setWebChromeClient(_webChromeClient);

        _webView.loadUrl(_url);

         return _containerView;
    }

    /**
     * Initialize the items in the ActionBar (Buttons and progress indicator)
     */
    private void updateActionBar(LayoutInflater inflater) {
        // The host must be an AppCompatActivity with a support action bar, since the cast and the
        // calls below rely on it.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        // setDisplayOptions(0, mask) clears only the masked flag, so home and title are hidden
        // while other options stay as they were.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(true);
        // A fresh custom view is inflated on every call, so the button fields always point at the
        // buttons currently on screen.
        View actionBarView = inflater.inflate(R.layout.actionbar_inapp_browser, null /* root */);
        actionBar.setCustomView(actionBarView);

        _backButton = (ImageButton) actionBarView.findViewById(R.id.actionbar_in_app_browser_back);
        _backButton.setOnClickListener(_goBackClickListener);
        _forwardButton = (ImageButton) actionBarView.findViewById(R.id.actionbar_in_app_browser_forward);
        _forwardButton.setOnClickListener(_goForwardClickListener);
        updateNavigationButtons();

        _cancelRefreshButton = (ImageButton) actionBarView.findViewById(R.id.actionbar_in_app_browser_cancel_refresh);
        _cancelRefreshButton.setOnClickListener(_cancelRefreshClickListener);
        // Passes the WebView's current progress so the newly inflated stop/refresh button gets a
        // matching icon; for example, 100 gives the refresh icon.
        updateProgress(_webView.getProgress());

        _externalButton = (ImageButton) actionBarView.findViewById(R.id.actionbar_in_app_browser_external);
        _externalButton.setOnClickListener(_openExternalClickListener);
    }

    private final View.OnClickListener _cancelRefreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A progress of 100 means loading has finished, so the button refreshes the page; any
            // lower value makes it stop the current load, matching the icon set in updateProgress.
            if (_webView.getProgress() == 100) {
                _webView.reload();
            }
            else {
                _webView.stopLoading();
            }
        }};

    private final View.OnClickListener _goBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            _webView.goBack();
            // Button states are recomputed right away from the WebView's history rather than
            // waiting for progress callbacks.
            updateNavigationButtons();
        }};

    private final View.OnClickListener _goForwardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            _webView.goForward();
            updateNavigationButtons();
        }};

    private final View.OnClickListener _openExternalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The WebView's current URL is opened rather than the starting _url, so pages reached
            // inside the browser are carried over.
            _externalIntentHandler.handleUri(Uri.parse(_webView.getUrl()));
        }};

    private final WebChromeClient _webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webview, int progress) {
            updateProgress(progress);
            // History can change while a page loads, so button states are refreshed on every
            // progress step as well.
            updateNavigationButtons();
        }
    };

    private void updateNavigationButtons() {
        _backButton.setEnabled(_webView.canGoBack());
        _forwardButton.setEnabled(_webView.canGoForward());
    }

    /**
     * Update the progress indicator and refresh button
     */
    private void updateProgress(int progress) {
        // Skipped while the fragment is not attached, since getResources needs an attached
        // fragment; the progress value is then simply dropped.
        if (isAdded()) {
            // The GONE check makes the switch to loading mode happen once per load. For example,
            // progress 10 shows the bar and the stop icon, and later values of 40 and 80 only move
            // the bar.
            if (progress < 100 && _progressBar.getVisibility() == ProgressBar.GONE) {
                _progressBar.setVisibility(ProgressBar.VISIBLE);
                _cancelRefreshButton.setImageResource(R.drawable.ic_action_stop);
                _cancelRefreshButton.setContentDescription(getResources().getString(R.string.cancel_contentdescription));
            }

            _progressBar.setProgress(progress);
            // At 100 the bar hides and the button becomes refresh, so the next load below 100
            // finds the bar GONE again.
            if (progress == 100) {
                _progressBar.setVisibility(ProgressBar.GONE);
                _cancelRefreshButton.setImageResource(R.drawable.ic_action_navigation_refresh);
                _cancelRefreshButton.setContentDescription(getResources().getString(R.string.refresh_contentdescription));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // _webView is null until onCreateView runs, so both pause and resume check it first.
        if (_webView != null) {
            _webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (_webView != null) {
            _webView.onResume();
        }
    }
}
