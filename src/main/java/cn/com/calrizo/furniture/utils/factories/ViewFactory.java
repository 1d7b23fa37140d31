/*
 * Central source of the app's views and of the collection fragment. Most methods fetch the
 * LayoutInflater from the passed context, inflate one layout resource and cast the root to the
 * expected view class. A few then call postConstruct on the new view, handing it services that
 * Dagger injected into this singleton's fields. createCollectionViewContainer also sets margins
 * for the status bar and soft navigation bar using DeviceUtils. createCollectionFragment either
 * restores a fragment saved in a Bundle or adds a new one through addFragment.
 */
package cn.com.calrizo.furniture.utils.factories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.analytics.CollectionEvents;
import cn.com.calrizo.furniture.auth.AuthenticationModel;
import cn.com.calrizo.furniture.browseview.view.UpdatePill;
import cn.com.calrizo.furniture.collectionview.CollectionFragment;
import cn.com.calrizo.furniture.collectionview.paywall.PaywallView;
import cn.com.calrizo.furniture.collectionview.pinning.PinManager;
import cn.com.calrizo.furniture.collectionview.pinning.PinView;
import cn.com.calrizo.furniture.collectionview.view.ArticleView;
import cn.com.calrizo.furniture.collectionview.view.CollectionDrawerLayout;
import cn.com.calrizo.furniture.collectionview.view.CollectionView;
import cn.com.calrizo.furniture.collectionview.view.EntityView;
import cn.com.calrizo.furniture.collectionview.view.SplashScreenView;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.content.ScrollView2D;
import cn.com.calrizo.furniture.entitlement.EntitlementService;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.model.enums.Orientation;
import cn.com.calrizo.furniture.purchasing.PurchasingService;
import cn.com.calrizo.furniture.utils.DeviceUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides views.
 */
@Singleton
public class ViewFactory {

    /**
     * Filled by the generated adapter after construction, so these are null inside the constructor
     * and usable only from the factory methods.
     */
    @Inject EntitlementService _entitlementService;
    @Inject AuthenticationModel _authModel;
    @Inject ThreadUtils _threadUtils;
    @Inject BackgroundExecutor _executor;
    @Inject SettingsService _settingsService;
    @Inject PinManager _pinManager;
    @Inject CollectionEvents _collectionEvents;
    @Inject PurchasingService _purchasingService;
    @Inject DeviceUtils _deviceUtils;

    @Inject
    public ViewFactory() {
    }

    /**
     * With a null root the view is left unattached and the layout_ attributes on the layout's root
     * element are not turned into layout parameters; the caller supplies them when adding the
     * view.
     */
    public ScrollView2D createScrollView(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return (ScrollView2D) inflater.inflate(R.layout.view_scroll_2d, null);
    }

    /**
     * Passing a non-null parent without an attach flag adds the inflated views straight into
     * viewGroup, which is why nothing is returned.
     */
    public void inflateVideoOverlayView(Context activity, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view360_video_overlay, viewGroup);
    }

    public void inflateVideoControls(Context activity, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view360_video_controls, viewGroup);
    }

    public ViewGroup createFullscreenVideoView(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return (ViewGroup) inflater.inflate(R.layout.view360_fullscreen_video, null);
    }

    /**
     * The only view here built by its constructor rather than inflated from a layout resource.
     */
    public ArticleView createArticleView(Activity activity) {
        return new ArticleView(activity);
    }

    public EntityView createBrowseView(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return (EntityView) inflater.inflate(R.layout.entity_view, null);
    }

    public SplashScreenView createSplashScreenView(Activity activity, ViewGroup container) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against container with attach set to false gives the view layout parameters
        // suited to container but leaves adding it to the caller.
        SplashScreenView splashScreenView = (SplashScreenView) inflater.inflate(R.layout.view_splash_screen, container, false);
        splashScreenView.postConstruct();
        return splashScreenView;
    }

    public PaywallView createPaywallView(Activity activity, ViewGroup container, Collection collection, ContentElement carouselItem) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PaywallView paywallView = (PaywallView) inflater.inflate(R.layout.view_paywall, container, false);
        // The paywall gets the collection and carousel item it is shown for plus seven of this
        // factory's injected services, so it needs injection to have filled those fields first.
        paywallView.postConstruct(collection, carouselItem, _entitlementService, _authModel, _threadUtils, _executor, _settingsService, _purchasingService, _deviceUtils);

        return paywallView;
    }

    public UpdatePill createUpdatePill(Activity activity, ViewGroup container) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return (UpdatePill) inflater.inflate(R.layout.view_update_pill, container, false);
    }

    public PinView createPinView(Activity activity, ViewGroup container) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PinView pinView = (PinView) inflater.inflate(R.layout.view_pin, container, false);
        // Hands the pin view three of this factory's injected services before returning it.
        pinView.postConstruct(_pinManager, _threadUtils, _collectionEvents);
        return pinView;
    }

    public CollectionView createCollectionFragmentLayout(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return (CollectionView) inflater.inflate(R.layout.view_collection, null);
    }

    public CollectionDrawerLayout createCollectionViewContainer(Context activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CollectionDrawerLayout collectionDrawerLayout = (CollectionDrawerLayout) inflater.inflate(R.layout.view360_activity_main, null);

        // One status bar height is applied as the top margin of both the drawer and the rating
        // bar; with a height of 24 pixels, both start 24 pixels down.
        int statusBarHeight = _deviceUtils.getStatusBarHeight();

        View drawerContainer = collectionDrawerLayout.findViewById(R.id.drawer);
        // The casts assume the drawer sits directly in a DrawerLayout and the rating bar in an
        // AppBarLayout; any other parent type throws ClassCastException.
        DrawerLayout.LayoutParams drawerLayoutParams = (DrawerLayout.LayoutParams) drawerContainer.getLayoutParams();
        drawerLayoutParams.topMargin = statusBarHeight;

        View ratingBar = collectionDrawerLayout.findViewById(R.id.rating_bar);
        AppBarLayout.LayoutParams ratingBarLayoutParams = (AppBarLayout.LayoutParams) ratingBar.getLayoutParams();
        ratingBarLayoutParams.topMargin = statusBarHeight;

        if (Orientation.LANDSCAPE == _deviceUtils.getCurrentOrientation() && !MainApplication.isTablet()) {
            // There is a soft navigation bar on the right hand side in landscape orientation
            View appBar = collectionDrawerLayout.findViewById(R.id.collection_app_bar);
            FrameLayout.LayoutParams appBarLayoutParams = (FrameLayout.LayoutParams) appBar.getLayoutParams();

            // With TalkBack on the margin is 0; otherwise a navigation bar 48 pixels wide gives
            // the app bar a 48-pixel right margin.
            appBarLayoutParams.rightMargin = _deviceUtils.isTalkbackEnabled() ? 0 : _deviceUtils.getSoftNavigationBarWidth();

        } else {
            // There is a soft navigation bar on the bottom in portrait orientation, or in landscape on a tablet
            drawerLayoutParams.bottomMargin = _deviceUtils.isTalkbackEnabled() ? 0 : _deviceUtils.getSoftNavigationBarHeight();
        }

        // The margins were changed on the existing LayoutParams objects in place.
        return collectionDrawerLayout;
    }

    public CollectionFragment createCollectionFragment(FragmentActivity activity, Bundle savedInstanceState, String tag) {
        // Without saved state the activity is starting fresh, so a new fragment is added.
        if (savedInstanceState == null) {
            return addFragment(activity, tag);
        } else {
            FragmentManager fm = activity.getSupportFragmentManager();
            // The tag doubles as the Bundle key under which the fragment reference is looked up.
            CollectionFragment f = (CollectionFragment) fm.getFragment(savedInstanceState,
                    tag);

            // If the Bundle holds no fragment under that key, a new one is added instead of
            // returning null.
            if (f == null) {
                return addFragment(activity, tag);
            }
            return f;
        }
    }

    private CollectionFragment addFragment(FragmentActivity activity, String tag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        CollectionFragment fragment = new CollectionFragment();
        // Places the fragment in the collection_fragment container and records it under the given
        // tag.
        ft.add(R.id.collection_fragment, fragment, tag);
        // commit schedules the transaction rather than running it at once, so the returned
        // fragment is not yet attached to the activity when the caller receives it.
        ft.commit();
        return fragment;
    }
}
