package cn.com.calrizo.furniture.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.analytics.AnalyticsTracker;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.entitlement.EntitlementService;
import cn.com.calrizo.furniture.utils.DeviceUtils;
import cn.com.calrizo.furniture.utils.HttpUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.web.WebViewUtils;

import com.google.common.base.Strings;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Dialog fragment that runs the web authentication flow in a WebView.
 *
 */
public class WebViewAuthenticationFragment extends DialogFragment {

    /**
     * These fields are package-private so the generated inject adapter can assign them directly;
     * the constructor's inject call sets them before onCreateView uses them.
     */
    @Inject
    EntitlementService _entitlementService;
    @Inject
    DeviceUtils _deviceUtils;
    @Inject
    AnalyticsTracker _analyticsTracker;
    @Inject
    WebViewUtils _webViewUtils;
    @Inject
    BackgroundExecutor _executor;
    @Inject
    HttpUtils _httpUtils;

    /**
     * This stays null until onCreateView runs, and finishAuthentication hides it, so the callback
     * handling needs the view to exist.
     */
    protected WebView _webViewAuth = null;
    private TextView _closeButton = null;
    private LinearLayout _view = null;

    /**
     * Public empty constructor for WebViewAuthenticationFragment
     */
    public WebViewAuthenticationFragment() {
        // Injects the fields straight from the application graph, so MainApplication must already
        // be set up whenever the fragment is constructed, including when the system recreates it
        // through this empty constructor.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.webview_authenticate_theme);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = (LinearLayout)inflater.inflate(R.layout.fragment_webview_authentication, container);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.webview_authenticate_theme);

        // Create webView and client
        _webViewAuth = (WebView) _view.findViewById(R.id.webview_auth);
        // Applies the shared viewer WebView configuration before any URL is loaded, so it also
        // governs the sign-in page.
        _webViewUtils.applyViewerConfig(_webViewAuth);
        _webViewAuth.setWebViewClient(new WebViewClient() {

            // Other URLs are loaded into this same view and true is returned, so the WebView does
            // not load them a second time on its own.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL that starts with the callback address ends the flow; a page whose query only
                // carries it goes on loading. This is the redirectUrl that buildAuthenticationUrl
                // sends, so both must keep the same prefix.
                if (url.startsWith("aemm://auth")) {
                    finishAuthentication(url);
                    return false;
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            // These error overrides only call the default handlers, so a failed load neither ends
            // the flow nor dismisses the dialog.
            public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            public void onReceivedHttpError (WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        });

        _webViewAuth.loadUrl(buildAuthenticationUrl());


        _closeButton = (TextView)_view.findViewById(R.id.authentication_close);
        _closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without running finishAuthentication, so no result is logged and no
                // entitlement refresh starts. Allowing state loss avoids an exception if the
                // activity has already saved its state.
                dismissAllowingStateLoss();
            }
        });

        return _view;
    }

    private void finishAuthentication(String callbackUrl) {
        _webViewAuth.setVisibility(View.INVISIBLE);  // Hide webView while the dialog is being dismissed

        Uri uri = Uri.parse(callbackUrl);

        String errorCode = uri.getQueryParameter("errorCode");
        String requestId = uri.getQueryParameter("requestId");

        if (!Strings.isNullOrEmpty(errorCode)) {
            String errorMessage = uri.getQueryParameter("errorMessage");

            if ("user_cancelled".equals(errorCode)) {
                DpsLog.i(DpsLogCategory.AUTHENTICATION, "Web auth cancelled by user. %s: %s. RequestId: %s)", errorCode, errorMessage, requestId);
            }
            else {
                // Show error dialog
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.auth_web_auth_fail)
                        .setPositiveButton(R.string.ok, null)
                        .create();

                // The alert is built on the activity rather than on this fragment, so it stays
                // visible after the fragment is dismissed below.
                alertDialog.show();

                if ("error".equals(errorCode)) {
                    DpsLog.e(DpsLogCategory.AUTHENTICATION, "Web auth error. %s: %s. RequestId: %s)", errorCode, errorMessage, requestId);
                }
                else {
                    DpsLog.e(DpsLogCategory.AUTHENTICATION, "Unknown web auth error. %s: %s. RequestId: %s)", errorCode, errorMessage, requestId);
                }
            }
        }
        else {
            DpsLog.i(DpsLogCategory.AUTHENTICATION, "Web auth success. RequestId: %s)", requestId);
        }

        // The dialog is dismissed before the refresh is queued. State loss is allowed so the
        // dismissal still goes through if the callback fires after the activity saved its state.
        this.dismissAllowingStateLoss();

        // Refresh integrators on a different thread
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                // Non-entitlement data is cleared first. If the refresh then throws IOException,
                // the failure is only logged and the cleared data is not restored.
                _entitlementService.clearNonEntitlements();

                try {
                    _entitlementService.refreshIntegrators();
                } catch (IOException e) {
                    DpsLog.e(DpsLogCategory.ENTITLEMENT, e, "Integrators refresh failed");
                }
            }
        });
    }

    /**
     * Create url for authentication requests from template string in EntitlementService
     * @return Authentication url with values replaced
     */
    protected String buildAuthenticationUrl() {
        // The four keys are the variable names expandTemplates substitutes into the base URL
        // template. The redirect value carries a query template naming errorCode, errorMessage and
        // requestId, the three parameters finishAuthentication reads back from the callback.
        Map<String, String> vars = new HashMap<>();

        vars.put("uuid", _analyticsTracker.getDeviceId());
        vars.put("bundleVersion", _deviceUtils.getMarketingVersion());
        vars.put("bundleId", _entitlementService.getBundleId());
        vars.put("redirectUrl", "aemm://auth{?errorCode,errorMessage,requestId}");
        return _httpUtils.expandTemplates(_entitlementService.getWebAuthenticationBaseURL(), vars);
    }

    /**
     * Create a new DialogFragment for authentication and add it to the activity
     */
    public static void showAuthenticationDialog(Activity activity) {
        // A null activity leaves the manager null, so the check below returns without showing
        // anything.
        FragmentManager fragmentManager = activity == null ? null : activity.getFragmentManager();
        final String AUTHENTICATION_DIALOG_FRAGMENT_TAG = "WebViewAuthenticationFragment";

        // Cancel if already running
        if (fragmentManager == null || fragmentManager.findFragmentByTag(AUTHENTICATION_DIALOG_FRAGMENT_TAG) != null)
            return;

        // Create new dialog
        DialogFragment authenticationDialog = new WebViewAuthenticationFragment();

        // Show dialog in activity
        authenticationDialog.show(fragmentManager, AUTHENTICATION_DIALOG_FRAGMENT_TAG);
        // Runs the show transaction now so the tag is registered at once. A second call made
        // straight after then finds the tag and returns instead of adding another dialog.
        fragmentManager.executePendingTransactions();
    }
}
