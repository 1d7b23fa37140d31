/*
 * Builds the collection screen's app bar by adding three views: a title text view, a single-line
 * search field and a pin view from the view factory. setCollectionContext stores the shown
 * collection's context, shows its title and hands filtered collections to the pin view. A search
 * from the field, or from a direct call, records the term and the current element with the search
 * events. It then starts a new CollectionActivity that loads the search results. The context is
 * null until setCollectionContext runs, and search reports a null element in that case.
 */
package cn.com.calrizo.furniture.collectionview.controller;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.calrizo.furniture.R;

import cn.com.calrizo.furniture.analytics.SearchEvents;
import cn.com.calrizo.furniture.analytics.metrics.ReferralMetrics;
import cn.com.calrizo.furniture.auth.AuthenticationModel;
import cn.com.calrizo.furniture.collectionview.CollectionActivity;
import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.collectionview.pinning.PinView;
import cn.com.calrizo.furniture.entitlement.EntitlementService;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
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
    /**
     * setTextSize with one argument takes scaled pixels, so the title grows with the user's
     * font-size setting.
     */
    private static final int TITLE_SIZE_SP = 20;

    private final AppCompatActivity _activity;
    private final SearchEvents _searchEvents;
    private final TextView _title;
    private final PinView _pinView;
    /**
     * Set only by setCollectionContext; search reads it and allows it to be null.
     */
    private CollectionContext _collectionContext;

    public HudViewController(AppCompatActivity activity, ThreadUtils threadUtils, ReferralMetrics referralMetrics,
                             BackgroundExecutor executor, NetworkUtils networkUtils,
                             EntitlementService entitlementService, AuthenticationModel authenticationModel,
                             ViewFactory viewFactory, PreferencesService preferencesService,
                             DeviceUtils deviceUtils, SearchEvents searchEvents) {
        _activity = activity;
        _searchEvents = searchEvents;
        // The activity's layout must already be set and contain collection_app_bar, else
        // findViewById returns null and the first addView throws.
        ViewGroup appBar = (ViewGroup) activity.findViewById(R.id.collection_app_bar);
        _title = new TextView(activity);
        _title.setTextSize(TITLE_SIZE_SP);
        // The views are added in this order: title, then search field, then pin view, which fixes
        // their order in the bar.
        appBar.addView(_title);
        EditText search = new EditText(activity);
        search.setHint(R.string.search_hint);
        search.setSingleLine();
        // Makes the soft keyboard show a search key in place of Enter.
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // actionId is not checked, so any editor action, including Enter from a hardware
                // keyboard, runs a search, even with empty text; returning true marks the action
                // handled.
                search(view.getText().toString());
                return true;
            }
        });
        appBar.addView(search);
        _pinView = viewFactory.createPinView(activity, appBar);
        appBar.addView(_pinView);
    }

    /**
     * Shows the title and the pin state of the collection the context holds.
     */
    public void setCollectionContext(CollectionContext collectionContext) {
        _collectionContext = collectionContext;
        CollectionElement element = collectionContext.getCollectionElement();
        setTitle(element.getContentElement().getTitle());
        // Only filtered collections reach the pin view; for other content the pin view keeps
        // whatever it was last given.
        if (element.getContentElement() instanceof FilteredCollection) {
            _pinView.setCollection(element, (FilteredCollection) element.getContentElement());
        }
    }

    public void setTitle(CharSequence title) {
        _title.setText(title);
    }

    /**
     * Opens the results of a search for the keyword.
     */
    public void search(String keyword) {
        _searchEvents.setSearchTerm(keyword);
        // The term is set first, then the run is tracked with the shown element, or with null
        // before any context is set.
        _searchEvents.trackSearchExecution(_collectionContext == null ? null : _collectionContext.getCollectionElement());
        Intent intent = new Intent(_activity, CollectionActivity.class);
        // The cast on null picks the LoadAt constructor whose last parameter is a Target.
        intent.putExtra(CollectionActivity.LOAD_AT_EXTRA, new LoadAt(LoadAt.Type.LOAD_VIA_SEARCH, keyword, (LoadAt.Target) null));
        // The results open in a new activity on top of this one, which stays on the back stack.
        _activity.startActivity(intent);
    }
}
