package cn.com.calrizo.furniture.entitlement;

import android.content.Context;

import cn.com.calrizo.furniture.auth.AuthenticationProvider;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.signal.PropertyChange;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.signal.SignalFactory;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's AuthenticationProvider: signs the reader in and out with the entitlement service and
 * knows the reader's entitlements (product ids), offers and integrators.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {

    private final Context _context;
    private final SignalFactory.SignalImpl<PropertyChange<AuthenticationProvider>> _changedSignal;
    private final SignalFactory.SignalImpl<List<String>> _entitlementsChangedSignal;

    @Inject
    public EntitlementService(Context context, SignalFactory signalFactory) {
        _context = context;
        _changedSignal = signalFactory.createSignal();
        _entitlementsChangedSignal = signalFactory.createSignal();
    }

    @Override
    public boolean isAuthenticationEnabled() {
        // GAP: auth
        return false;
    }

    @Override
    public boolean isAuthenticationUsingWebView() {
        // GAP: auth
        return false;
    }

    @Override
    public boolean isAuthenticated() {
        // GAP: auth
        return false;
    }

    @Override
    public boolean authenticate(String token, String password, String url) throws Exception {
        // GAP: auth
        return false;
    }

    @Override
    public void logout() {
        // GAP: auth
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
     * Fetches the offers for the products of the element.
     */
    public void refreshOffers(ContentElement<?> element) throws IOException {
        // GAP: auth
    }

    /**
     * Forgets every product id the reader is not entitled to.
     */
    public void clearNonEntitlements() {
        // GAP: auth
    }

    /**
     * Fetches the integrators (the parties that sign readers in) from the entitlement service.
     */
    public void refreshIntegrators() throws IOException {
        // GAP: auth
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
        // GAP: auth
        return null;
    }
}
