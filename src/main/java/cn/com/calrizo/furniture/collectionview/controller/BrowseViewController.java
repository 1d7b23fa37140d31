/*
 * Lists a collection's elements by title in a ListView inside an EntityView. The constructor
 * starts or joins the load of the collection's elements, and scrolling to the last row starts
 * loading the next page while the leading chunk is incomplete. Each load is awaited on the
 * background executor, and then show replaces the listed elements on the UI thread and records
 * analytics. Tapping a row opens that element through the navigation controller, unless the
 * collection is not entitled, in which case the paywall dialog appears instead.
 */
package cn.com.calrizo.furniture.collectionview.controller;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.calrizo.furniture.analytics.ArticleEvents;
import cn.com.calrizo.furniture.analytics.BannerEvents;
import cn.com.calrizo.furniture.analytics.CollectionEvents;
import cn.com.calrizo.furniture.analytics.SearchEvents;
import cn.com.calrizo.furniture.auth.AuthenticationModel;
import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.collectionview.paywall.PaywallDialogFragment;
import cn.com.calrizo.furniture.collectionview.pinning.PinManager;
import cn.com.calrizo.furniture.collectionview.view.EntityView;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.Banner;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.purge.PurgeManager;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.signal.collection.ISignalingPagedChunk;
import cn.com.calrizo.furniture.utils.DeviceUtils;
import cn.com.calrizo.furniture.utils.NetworkUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;
import cn.com.calrizo.furniture.utils.factories.ViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a collection element of a collection as a browse page of its elements.
 */
public class BrowseViewController extends AbstractEntityViewController {
    private final Collection _collection;
    private final ThreadUtils _threadUtils;
    private final BackgroundExecutor _executor;
    private final CollectionEvents _collectionEvents;
    private final BannerEvents _bannerEvents;
    private final SearchEvents _searchEvents;
    private final EntityView _view;
    /**
     * Kept in the same order as the adapter's titles, since show rebuilds both together, so a list
     * position indexes this list directly.
     */
    private final List<CollectionElement> _elements = new ArrayList<>();
    private final ArrayAdapter<String> _titles;
    /**
     * True once a scroll gesture has moved the list, so a scroll is tracked only once, when the
     * list comes back to idle.
     */
    private boolean _scrolled = false;
    /**
     * The latest load-more operation; a new one starts only when this is null or in a final state.
     */
    private Operation<?> _loadMore = null;

    public BrowseViewController(CollectionContext context, CollectionElement collectionElement,
                                int distanceFromFocusElement, int viewableElementIndex, boolean preventNewDownloads,
                                ThreadUtils threadUtils, BackgroundExecutor executor, SettingsService settingsService,
                                DeviceUtils deviceUtils, ViewFactory viewFactory, NetworkUtils networkUtils,
                                CollectionEvents collectionEvents, ArticleEvents articleEvents,
                                BannerEvents bannerEvents, SignalFactory signalFactory,
                                OperationFactory operationFactory, PurgeManager purgeManager,
                                AuthenticationModel authenticationModel, SearchEvents searchEvents,
                                PinManager pinManager) {
        super(context, collectionElement);
        // The element's content is taken to be a Collection; the click handler further treats it
        // as a FilteredCollection.
        _collection = (Collection) collectionElement.getContentElement();
        _threadUtils = threadUtils;
        _executor = executor;
        _collectionEvents = collectionEvents;
        _bannerEvents = bannerEvents;
        _searchEvents = searchEvents;

        _view = viewFactory.createBrowseView(context.getActivity());
        ListView list = new ListView(context.getActivity());
        _titles = new ArrayAdapter<>(context.getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(_titles);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entitlement is checked on each tap, so the paywall shows instead of the element
                // until access is granted.
                if (!((FilteredCollection) _collection).isEntitled()) {
                    PaywallDialogFragment.showDialog(_context.getActivity(), _collection);
                    return;
                }
                CollectionElement element = _elements.get(position);
                // Banner taps and other taps go to different analytics trackers, both with this
                // browse element as the parent.
                if (element.getContentElement() instanceof Banner) {
                    _bannerEvents.trackClick(element, _collectionElement);
                } else {
                    _collectionEvents.trackClick(element, _collectionElement);
                }
                _context.getNavigationController().openElement(element);
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any non-idle state, touch scroll or fling, marks the gesture; the following idle
                // state sends one trackScroll and clears the mark.
                if (scrollState != SCROLL_STATE_IDLE) {
                    _scrolled = true;
                } else if (_scrolled) {
                    _scrolled = false;
                    _collectionEvents.trackScroll(_collectionElement);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ISignalingPagedChunk chunk = _collection.getLeadingChunk();
                // The last row is visible when first plus visible equals the total: with 20 rows,
                // first 15 and visible 5 give 20, so a load may start; an empty list never starts
                // one.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount
                        && !chunk.isComplete() && (_loadMore == null || _loadMore.getState().isFinal())) {
                    _loadMore = _collection.loadMoreElements(chunk, ISignalingPagedChunk.LoadMoreOption.NEXT);
                    load(_loadMore, false);
                }
            }
        });
        _view.addView(list);

        // Only the element at the focus, distance 0, passes focused, so the open and search-result
        // events are tracked for it, and only on this first load.
        load(CollectionViewUtils.loadElements(operationFactory, _collection), distanceFromFocusElement == 0);
    }

    @Override
    public View getView() {
        return _view;
    }

    /**
     * Lists the leading chunk's elements once the operation loading them has finished.
     */
    private void load(final Operation<?> operation, final boolean focused) {
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits on the executor thread, never on the UI thread; an interrupt drops
                    // this load without updating the list.
                    operation.waitForCompletion();
                } catch (InterruptedException e) {
                    return;
                }
                ISignalingPagedChunk chunk = _collection.getLeadingChunk();
                // The chunk is read after the operation completes, so the list shows whatever the
                // leading chunk holds at that moment, not only what this operation added.
                final List<CollectionElement> elements = chunk.getElements();
                final int totalSize = chunk.totalSize();
                DpsLog.d(DpsLogCategory.MODEL, "Listing %d of %d elements of %s", elements.size(), totalSize, _collection.getId());
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(elements, totalSize, focused);
                    }
                });
            }
        });
    }

    private void show(List<CollectionElement> elements, int totalSize, boolean focused) {
        // The previous count marks where new elements begin, so the banner impressions below count
        // only rows added since the last show: going from 20 to 40 elements tracks banners at 20
        // to 39.
        int shown = _elements.size();
        _elements.clear();
        _elements.addAll(elements);
        _titles.clear();
        for (CollectionElement element : elements) {
            _titles.add(element.getContentElement().getTitle());
        }
        if (focused) {
            _collectionEvents.trackOpen(_collectionElement, _context);
            // Search results are reported with the first element and the chunk's total size; an
            // empty result reports nothing.
            if (_collection.isSearch() && !elements.isEmpty()) {
                _searchEvents.trackSearchViewResults(elements.get(0), totalSize);
            }
        }
        for (int i = shown; i < elements.size(); i++) {
            if (elements.get(i).getContentElement() instanceof Banner) {
                _bannerEvents.trackImpression(elements.get(i));
            }
        }
    }
}
