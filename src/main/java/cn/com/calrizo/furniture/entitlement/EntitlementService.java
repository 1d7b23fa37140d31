package cn.com.calrizo.furniture.entitlement;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.calrizo.furniture.analytics.AnalyticsTracker;
import cn.com.calrizo.furniture.auth.AuthenticationProvider;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.signal.PropertyChange;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.utils.HttpUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's AuthenticationProvider: signs this device in and out with the entitlement service and
 * knows the reader's entitlements (product ids), offers and integrators. The sign-in state, the
 * kind of sign-in the integrators use and the entitlements are kept on the device.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {

    private static final String KEY_AUTHENTICATED = "authenticated";
    private static final String KEY_AUTHENTICATION = "authentication";

    private final Context _context;
    private final SettingsService _settingsService;
    private final HttpUtils _httpUtils;
    private final AnalyticsTracker _analyticsTracker;
    private final EntitlementParser _entitlementParser;
    private final SharedPreferences _state;
    /** Product id to whether the reader is entitled to it. */
    private final SharedPreferences _entitlements;
    private final Map<String, String> _offers = Collections.synchronizedMap(new HashMap<String, String>());
    /** Held while a change of the sign-in state or the entitlements is worked out. */
    private final Object _lock = new Object();
    private final SignalFactory.SignalImpl<PropertyChange<AuthenticationProvider>> _changedSignal;
    private final SignalFactory.SignalImpl<List<String>> _entitlementsChangedSignal;

    @Inject
    public EntitlementService(Context context, SignalFactory signalFactory, SettingsService settingsService,
                              HttpUtils httpUtils, AnalyticsTracker analyticsTracker, EntitlementParser entitlementParser,
                              BackgroundExecutor executor) {
        _context = context;
        _settingsService = settingsService;
        _httpUtils = httpUtils;
        _analyticsTracker = analyticsTracker;
        _entitlementParser = entitlementParser;
        _state = context.getSharedPreferences("authentication", Context.MODE_PRIVATE);
        _entitlements = context.getSharedPreferences("entitlements", Context.MODE_PRIVATE);
        _changedSignal = signalFactory.createSignal();
        _entitlementsChangedSignal = signalFactory.createSignal();
        // Learn whether the publication has sign-in, and whether this device is still signed in.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    refreshIntegrators();
                } catch (IOException e) {
                    DpsLog.w(DpsLogCategory.ENTITLEMENT, e, "Integrators refresh failed");
                }
            }
        });
    }

    @Override
    public boolean isAuthenticationEnabled() {
        return !"none".equals(_state.getString(KEY_AUTHENTICATION, "none"));
    }

    @Override
    public boolean isAuthenticationUsingWebView() {
        return "web".equals(_state.getString(KEY_AUTHENTICATION, "none"));
    }

    @Override
    public boolean isAuthenticated() {
        return _state.getBoolean(KEY_AUTHENTICATED, false);
    }

    /**
     * Signs this device in with a user name and password; fails with an IOException when the
     * service refuses them.
     */
    @Override
    public boolean authenticate(String token, String password, String url) throws Exception {
        synchronized (_lock) {
            call("signin", null, new FormEncodingBuilder().add("userName", token).add("password", password).build());
            setAuthenticated(true, fetchEntitlements());
        }
        return true;
    }

    @Override
    public void logout() {
        synchronized (_lock) {
            try {
                call("signout", null, new FormEncodingBuilder().build());
            } catch (IOException e) {
                DpsLog.w(DpsLogCategory.AUTHENTICATION, e, "Sign-out request failed");
            }
            setAuthenticated(false, Collections.<String>emptyList());
        }
    }

    /**
     * Dispatches "isAuthenticated" and "isAuthenticationEnabled" changes.
     */
    @Override
    public Signal<PropertyChange<AuthenticationProvider>> getChangedSignal() {
        return _changedSignal;
    }

    /**
     * Dispatches the product ids whose entitlement changed.
     */
    public Signal<List<String>> getEntitlementsChangedSignal() {
        return _entitlementsChangedSignal;
    }

    /**
     * Returns whether the reader is entitled to one of the products; true when there are none.
     * @param offline true to answer from what is kept on the device only; otherwise products not
     *                known yet are asked of the service
     */
    public boolean isEntitled(List<String> productIds, boolean offline) {
        if (!offline && !_entitlements.getAll().keySet().containsAll(productIds)) {
            try {
                refreshEntitlements(productIds);
            } catch (IOException e) {
                DpsLog.w(DpsLogCategory.ENTITLEMENT, e, "Entitlements refresh failed");
            }
        }
        for (String productId : productIds) {
            if (_entitlements.getBoolean(productId, false)) {
                return true;
            }
        }
        return productIds.isEmpty();
    }

    /**
     * Fetches the reader's entitlements and records the given products among the known ones.
     */
    public void refreshEntitlements(Collection<String> productIds) throws IOException {
        synchronized (_lock) {
            updateEntitlements(isAuthenticated() ? fetchEntitlements() : Collections.<String>emptyList(), productIds);
        }
    }

    /**
     * Fetches the offers for the products of the element.
     */
    public void refreshOffers(ContentElement<?> element) throws IOException {
        for (Map.Entry<String, Object> offer : call("offers", element.getProductIds(), null).entrySet()) {
            _offers.put(offer.getKey(), (String) offer.getValue());
        }
    }

    /**
     * Returns the offers known for the products, product id to the offer's text.
     */
    public Map<String, String> getOffers(List<String> productIds) {
        Map<String, String> offers = new LinkedHashMap<>();
        for (String productId : productIds) {
            if (_offers.containsKey(productId)) {
                offers.put(productId, _offers.get(productId));
            }
        }
        return offers;
    }

    /**
     * Forgets every product id the reader is not entitled to, so that the next check asks again.
     */
    public void clearNonEntitlements() {
        synchronized (_lock) {
            SharedPreferences.Editor editor = _entitlements.edit();
            for (Map.Entry<String, ?> entry : _entitlements.getAll().entrySet()) {
                if (!Boolean.TRUE.equals(entry.getValue())) {
                    editor.remove(entry.getKey());
                }
            }
            editor.apply();
        }
    }

    /**
     * Fetches the integrators (the parties that sign readers in) from the entitlement service:
     * whether and how readers sign in, and whether this device is signed in.
     */
    public void refreshIntegrators() throws IOException {
        synchronized (_lock) {
            Map<String, Object> integrators = call("integrators", null, null);
            boolean wasEnabled = isAuthenticationEnabled();
            _state.edit().putString(KEY_AUTHENTICATION, (String) integrators.get(KEY_AUTHENTICATION)).apply();
            if (wasEnabled != isAuthenticationEnabled()) {
                _changedSignal.dispatch(new PropertyChange<AuthenticationProvider>(
                        this, "isAuthenticationEnabled", wasEnabled, !wasEnabled));
            }
            boolean signedIn = Boolean.TRUE.equals(integrators.get("signedIn"));
            setAuthenticated(signedIn, signedIn ? fetchEntitlements() : Collections.<String>emptyList());
        }
    }

    /**
     * @return the id of this app, sent with web sign-in requests.
     */
    public String getBundleId() {
        return _context.getPackageName();
    }

    /**
     * @return the URL template of the web sign-in page, with the variables uuid, bundleVersion,
     * bundleId and redirectUrl.
     */
    public String getWebAuthenticationBaseURL() {
        return _settingsService.getString("EntitlementServiceUrl") + "webauth{?uuid,bundleVersion,bundleId,redirectUrl}";
    }

    // Entitlements first, so listeners of the sign-in change see them.
    private void setAuthenticated(boolean authenticated, List<String> entitled) {
        updateEntitlements(entitled, Collections.<String>emptyList());
        boolean wasAuthenticated = isAuthenticated();
        _state.edit().putBoolean(KEY_AUTHENTICATED, authenticated).apply();
        if (wasAuthenticated != authenticated) {
            DpsLog.i(DpsLogCategory.AUTHENTICATION, "Signed %s", authenticated ? "in" : "out");
            _changedSignal.dispatch(new PropertyChange<AuthenticationProvider>(
                    this, "isAuthenticated", wasAuthenticated, authenticated));
        }
    }

    @SuppressWarnings("unchecked")
    private List<String> fetchEntitlements() throws IOException {
        return (List<String>) call("entitlements", null, null).get("productIds");
    }

    // Records which of the known and given products are entitled and dispatches the changed ones.
    private void updateEntitlements(List<String> entitled, Collection<String> productIds) {
        Set<String> known = new HashSet<>(_entitlements.getAll().keySet());
        known.addAll(productIds);
        known.addAll(entitled);
        List<String> changed = new ArrayList<>();
        SharedPreferences.Editor editor = _entitlements.edit();
        for (String productId : known) {
            boolean isEntitled = entitled.contains(productId);
            if (isEntitled != _entitlements.getBoolean(productId, false)) {
                changed.add(productId);
            }
            editor.putBoolean(productId, isEntitled);
        }
        editor.apply();
        if (!changed.isEmpty()) {
            _entitlementsChangedSignal.dispatch(changed);
        }
    }

    /**
     * Requests a path of the entitlement service for this device (a POST when there is a form)
     * and parses its answer.
     */
    private Map<String, Object> call(String path, List<String> productIds, RequestBody form) throws IOException {
        Map<String, String> vars = new HashMap<>();
        vars.put("uuid", _analyticsTracker.getDeviceId());
        vars.put("productIds", productIds == null ? null : TextUtils.join(",", productIds));
        Request.Builder builder = _httpUtils.createRequestBuilder().url(_httpUtils.expandTemplates(
                _settingsService.getString("EntitlementServiceUrl") + path + "{?uuid,productIds}", vars));
        if (form != null) {
            builder.post(form);
        }
        Response response = _httpUtils.getHttpClient().newCall(builder.build()).execute();
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Entitlement service answered " + response.code() + " to " + path);
        }
        return _entitlementParser.parse(response.body().byteStream());
    }
}
