package cn.com.calrizo.furniture.collectionview.paywall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.com.calrizo.furniture.auth.AuthenticationModel;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.entitlement.EntitlementService;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.purchasing.PurchasingService;
import cn.com.calrizo.furniture.utils.DeviceUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

/**
 * The paywall over a collection the reader is not entitled to: sign-in and the offers.
 * Inflated from {@code view_paywall}; {@link #postConstruct} supplies what it works with.
 */
public class PaywallView extends FrameLayout {
    private Collection _collection;
    private ContentElement _carouselItem;
    private EntitlementService _entitlementService;
    private AuthenticationModel _authModel;
    private ThreadUtils _threadUtils;
    private BackgroundExecutor _executor;
    private SettingsService _settingsService;
    private PurchasingService _purchasingService;
    private DeviceUtils _deviceUtils;

    public PaywallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void postConstruct(Collection collection, ContentElement carouselItem,
                              EntitlementService entitlementService, AuthenticationModel authModel,
                              ThreadUtils threadUtils, BackgroundExecutor executor,
                              SettingsService settingsService, PurchasingService purchasingService,
                              DeviceUtils deviceUtils) {
        _collection = collection;
        _carouselItem = carouselItem;
        _entitlementService = entitlementService;
        _authModel = authModel;
        _threadUtils = threadUtils;
        _executor = executor;
        _settingsService = settingsService;
        _purchasingService = purchasingService;
        _deviceUtils = deviceUtils;
    }

    /**
     * Shows the sign-in part and the offers as the reader's sign-in state allows.
     */
    public void updateAuthenticationState() {
        // GAP: auth
    }
}
