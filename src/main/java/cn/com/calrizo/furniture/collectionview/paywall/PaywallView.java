/*
 * Shows a paywall over content the reader is not entitled to, with a sign-in button and purchase
 * offers. The view is inflated from layout, so every field is null until postConstruct stores the
 * services and wires the sign-in button. When both a carousel item and a purchasing service are
 * given, postConstruct also starts a refresh-offers operation, and once it completes, showOffers
 * builds one button per offer. Each of those buttons starts a purchase operation. Both kinds of
 * operation pass through start, which runs them on the background executor and posts any
 * completion callback to the UI thread. updateAuthenticationState reads the auth model, so it must
 * be called after postConstruct.
 */
package cn.com.calrizo.furniture.collectionview.paywall;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.auth.AuthenticationModel;
import cn.com.calrizo.furniture.auth.NativeAuthenticationFragment;
import cn.com.calrizo.furniture.auth.WebViewAuthenticationFragment;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.entitlement.EntitlementService;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.purchasing.PurchasingService;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.utils.DeviceUtils;
import cn.com.calrizo.furniture.utils.DpsActivity;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

import java.util.List;
import java.util.Map;

/**
 * The paywall over a collection the reader is not entitled to: sign-in and the offers.
 * Inflated from {@code view_paywall}; {@link #postConstruct} supplies what it works with.
 */
public class PaywallView extends FrameLayout {
    /**
     * May be null; then no offers are requested or shown.
     */
    private ContentElement _carouselItem;
    private EntitlementService _entitlementService;
    private AuthenticationModel _authModel;
    private ThreadUtils _threadUtils;
    private BackgroundExecutor _executor;
    private PurchasingService _purchasingService;

    /**
     * The two-argument constructor is the one layout inflation calls; the rest of the state
     * arrives through postConstruct.
     */
    public PaywallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called after inflation so findViewById finds paywall_sign_in; until then the sign-in
     * button does nothing.
     */
    public void postConstruct(Collection collection, ContentElement carouselItem,
                              EntitlementService entitlementService, AuthenticationModel authModel,
                              ThreadUtils threadUtils, BackgroundExecutor executor,
                              SettingsService settingsService, PurchasingService purchasingService,
                              DeviceUtils deviceUtils) {
        _carouselItem = carouselItem;
        _entitlementService = entitlementService;
        _authModel = authModel;
        _threadUtils = threadUtils;
        _executor = executor;
        _purchasingService = purchasingService;
        findViewById(R.id.paywall_sign_in).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_authModel.isAuthenticationUsingWebView()) {
                    // The view's context is cast to Activity, so the paywall must be inflated with
                    // an activity context or the tap throws ClassCastException.
                    WebViewAuthenticationFragment.showAuthenticationDialog((Activity) getContext());
                } else {
                    NativeAuthenticationFragment.showAuthenticationDialog((Activity) getContext());
                }
            }
        });
        // Offers can be bought only where the marketplace has a store.
        if (_carouselItem != null && _purchasingService != null) {
            // showOffers runs only when the refresh reaches COMPLETED; for any other end state no
            // offer buttons appear.
            start(getOperationFactory().createRefreshOffersOperation(_carouselItem), new Runnable() {
                @Override
                public void run() {
                    showOffers();
                }
            });
        }
    }

    /**
     * Shows the sign-in button only while the reader can sign in and is not signed in.
     */
    public void updateAuthenticationState() {
        // Example: with authentication available and the reader signed out the button is VISIBLE;
        // when signed in, or with no authentication, it is GONE and takes no space.
        findViewById(R.id.paywall_sign_in).setVisibility(
                _authModel.hasAuthentication() && !_authModel.isSignedIn() ? VISIBLE : GONE);
    }

    // One button per offer of the element's products; a tap buys its product.
    private void showOffers() {
        ViewGroup offers = (ViewGroup) findViewById(R.id.paywall_offers);
        // Cleared first so that a later call replaces the buttons instead of adding duplicates.
        offers.removeAllViews();
        @SuppressWarnings("unchecked")
        List<String> productIds = _carouselItem.getProductIds();
        // Each map entry holds a product id as the key, which is passed to the purchase, and the
        // button label as the value; the buttons follow the map's iteration order.
        for (final Map.Entry<String, String> offer : _entitlementService.getOffers(productIds).entrySet()) {
            Button button = new Button(getContext());
            button.setText(offer.getValue());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The purchase gets no completion callback here; the context must be a
                    // DpsActivity or the cast throws.
                    start(getOperationFactory().createPurchaseOperation(
                            _carouselItem, offer.getKey(), (DpsActivity) getContext()), null);
                }
            });
            offers.addView(button);
        }
    }

    // Starts the operation; onCompleted, if any, runs on the UI thread once it completes.
    private void start(Operation<OperationProgress> operation, final Runnable onCompleted) {
        // The handler is added before start so that a completion that arrives quickly is not
        // missed.
        if (onCompleted != null) {
            operation.getStateChangeSignal().add(new Signal.Handler<Operation<OperationProgress>>() {
                @Override
                public void onDispatch(Operation<OperationProgress> data) {
                    // The handler sees every state change but acts only on COMPLETED, and it posts
                    // the callback because it may be called off the UI thread while the callback
                    // touches views.
                    if (data.getState() == OperationState.COMPLETED) {
                        _threadUtils.runOnUiThread(onCompleted);
                    }
                }
            });
        }
        try {
            // Runs the operation on the background executor; a second start of the same operation
            // is logged and otherwise ignored.
            operation.start(_executor);
        } catch (Operation.DoubleStartException e) {
            DpsLog.w(DpsLogCategory.ENTITLEMENT, e, "Unexpected double start");
        }
    }

    private static OperationFactory getOperationFactory() {
        // The factory is looked up from the application graph on each call rather than stored,
        // which is why the method can be static.
        return MainApplication.getApplication().getApplicationGraph().get(OperationFactory.class);
    }
}
