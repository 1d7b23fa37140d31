package cn.com.calrizo.furniture.collectionview.controller;

import android.support.v7.app.AppCompatActivity;

import cn.com.calrizo.furniture.analytics.SearchEvents;
import cn.com.calrizo.furniture.analytics.metrics.ReferralMetrics;
import cn.com.calrizo.furniture.auth.AuthenticationModel;
import cn.com.calrizo.furniture.entitlement.EntitlementService;
import cn.com.calrizo.furniture.utils.DeviceUtils;
import cn.com.calrizo.furniture.utils.NetworkUtils;
import cn.com.calrizo.furniture.utils.PreferencesService;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;
import cn.com.calrizo.furniture.utils.factories.ViewFactory;

/**
 * Controls the heads-up display over the collection view of an activity.
 */
public class HudViewController {
    public HudViewController(AppCompatActivity activity, ThreadUtils threadUtils, ReferralMetrics referralMetrics,
                             BackgroundExecutor executor, NetworkUtils networkUtils,
                             EntitlementService entitlementService, AuthenticationModel authenticationModel,
                             ViewFactory viewFactory, PreferencesService preferencesService,
                             DeviceUtils deviceUtils, SearchEvents searchEvents) {
        // GAP: viewer - the HUD's bar, title and search.
    }
}
