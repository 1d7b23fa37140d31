package cn.com.calrizo.furniture.analytics;

import cn.com.calrizo.furniture.analytics.metrics.CollectionMetrics;
import cn.com.calrizo.furniture.analytics.metrics.NestedMetrics;
import cn.com.calrizo.furniture.analytics.metrics.ReferralMetrics;
import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.signal.collection.ISignalingPagedChunk;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds one cached CollectionMetrics that trackScroll, trackView, trackOpen and updateMetrics
 * overwrite. getStateData exposes it to other event classes, so whichever call ran last decides
 * the collection data they report.
 */
@Singleton
public class CollectionEvents {

    @Inject AnalyticsTracker _tracker;
    @Inject ReferralMetrics _referralMetrics;
    @Inject SearchEvents _searchEvents;

    private CollectionMetrics _collectionMetrics;

    @Inject
    public CollectionEvents() {
        _collectionMetrics = new CollectionMetrics();
    }

    public void trackScroll(CollectionElement collectionElement) {
        // Replaces the cached collection data before the event, so later events carrying
        // getStateData report this scrolled collection.
        _collectionMetrics.setMetrics(collectionElement);
        _referralMetrics.setMetrics(collectionElement, ReferralMetrics.GestureType.SCROLL);
        _tracker.trackAction("CollectionScroll", _collectionMetrics.getMapForObject());
    }

    public void trackClick(CollectionElement collectionElement,
                           CollectionElement parentCollectionElement) {
        NestedMetrics nestedMetrics  = new NestedMetrics();
        nestedMetrics.setMetrics(collectionElement);
        _referralMetrics.setMetrics(parentCollectionElement, ReferralMetrics.GestureType.CLICK);
        _tracker.trackAction("CollectionClick",
                nestedMetrics.getMapForObject(),
                _collectionMetrics.getMapForObject(),
                _referralMetrics.getMapForObject());
    }

    public void trackView(CollectionElement collectionElement,
                          CollectionContext context) {
        // Search collections are skipped here. A null element, or one without a collection, is
        // tracked as a regular view.
        if (collectionElement == null
                || collectionElement.getCollection() == null
                || !collectionElement.getCollection().isSearch()) {
            _collectionMetrics.setMetrics(collectionElement);
            // HOME overrides the type that setMetrics put in the cached data.
            if (isCollectionHome(collectionElement, context)) {
                _collectionMetrics.setData("type", CollectionMetrics.CollectionType.HOME);
            }
            _tracker.trackState("CollectionView",
                    _collectionMetrics.getPageName(),
                    _collectionMetrics.getMapForObject(),
                    _referralMetrics.getMapForObject());
        }
    }

    public void trackOpen(CollectionElement collectionElement,
                          CollectionContext context) {
        // Search collections send no event; only the cached metrics switch to the current search
        // term.
        if (collectionElement != null
                && collectionElement.getCollection() != null
                && collectionElement.getCollection().isSearch()) {
            _collectionMetrics.setSearchCollectionMetrics(_searchEvents.getSearchTerm());
        } else {
            // This branch expects a non-null element whose content is a Collection, since it reads
            // the name here and casts below.
            ContentElement<?> content = collectionElement.getContentElement();
            // Opening the collection that is already cached does nothing: no event and no view
            // count increase.
            if (content.getName().equals(_collectionMetrics.getCollectionName())) return;
            // Leaving search results for a regular collection drops the search term, so the next
            // search execution is not recorded as a refinement.
            _searchEvents.clearSearchMetrics();
            _collectionMetrics.setMetrics(collectionElement);
            Collection c = (Collection)content;
            // The view count is incremented on every tracked open, before the event, so the event
            // carries the new count.
            _collectionMetrics.setCollectionOpenCount(c.incrementViewCount());
            if (isCollectionHome(collectionElement, context)) {
                _collectionMetrics.setData("type", CollectionMetrics.CollectionType.HOME);
            }
            _tracker.trackState("CollectionOpen",
                    _collectionMetrics.getPageName(),
                    _collectionMetrics.getMapForObject(),
                    _referralMetrics.getMapForObject());
        }
    }

    /**
     * Helper to determine whether this collection is a Home Collection,
     * i.e. the first element of the drawer collection, or any collection
     * when the drawer collection has no leading chunk.
     * @param collectionElement Collection to be checked
     * @param context The current Collection view context.
     * @return True if the collection is the home collection.
     */
    private boolean isCollectionHome(CollectionElement collectionElement,
                                    CollectionContext context) {
        boolean isHome = false;
        Collection topLevelCollection = context.getDrawerCollection();
        // With no leading chunk, any collection counts as home. With an empty leading chunk or a
        // null first element, none does.
        if (topLevelCollection.getLeadingChunk() == null) {
            isHome = true;
        } else {
            ISignalingPagedChunk leadingPagedChunk = topLevelCollection.getLeadingChunk();
            if (leadingPagedChunk.currentViewableSize() > 0) {
                CollectionElement firstElementInTopLevelCollection
                        = leadingPagedChunk.getViewableElement(0);

                if (firstElementInTopLevelCollection != null) {
                    // Compared with equals, so the result depends on how CollectionElement defines
                    // equality.
                    isHome = firstElementInTopLevelCollection.equals(collectionElement);
                }
            }
        }

        return isHome;
    }

    /**
     * Tracks an impression of a collection.
     * @param collectionElement Collection being viewed by the user.
     */
    public void trackImpression(CollectionElement collectionElement) {
        // Fresh metric objects keep impressions from changing the cached state that other events
        // read.
        NestedMetrics nestedMetrics = new NestedMetrics();
        nestedMetrics.setMetrics(collectionElement);
        CollectionMetrics colMetrics = new CollectionMetrics();
        colMetrics.setMetrics(collectionElement);
        _tracker.trackAction("CollectionImpression",
                nestedMetrics.getMapForObject(),
                colMetrics.getMapForObject(),
                _referralMetrics.getMapForObject());
    }

    /**
     * This is called when the user begins to download a collection.
     * @param collection the collection being downloaded.
     */
    public void trackDownloadStart(Collection collection) {
        CollectionMetrics metrics = new CollectionMetrics();
        metrics.setMetrics(collection, CollectionMetrics.CollectionType.STATIC);
        metrics.setData("gesture", "Save Collection");
        _tracker.trackAction("CollectionDownloadStart",
                metrics.getMapForObject());
    }

    /**
     * Tracks the completion of a collection download by pinning.
     * @param collection the collection that has finished preloading / pinning.
     */
    public void trackDownloadCompleteByPinning(Collection collection) {
        CollectionMetrics metrics = new CollectionMetrics();
        metrics.setMetrics(collection, CollectionMetrics.CollectionType.STATIC);
        metrics.setData("gesture", "Save Collection");
        _tracker.trackAction("CollectionDownloadComplete",
                metrics.getMapForObject());
    }

    /**
     * Tracks a collection download cancelled by the user.
     * @param collection the collection whose download was cancelled.
     */
    public void trackDownloadTerminatedByUserCancellation(Collection collection) {
        trackDownloadTerminated(collection, "User Canceled");
    }

    /**
     * Tracks a collection download terminated by an error.
     * @param collection the collection whose download failed.
     */
    public void trackDownloadTerminatedByError(Collection collection) {
        trackDownloadTerminated(collection, "Download Error");
    }

    /**
     * Tracks a collection download terminated because no storage is available.
     * @param collection the collection whose download was terminated.
     */
    public void trackDownloadTerminatedByNoStorage(Collection collection) {
        trackDownloadTerminated(collection, "No Storage Available");
    }

    /**
     * Download events always describe the collection as STATIC and use the "Save Collection"
     * gesture; error carries the termination reason.
     */
    private void trackDownloadTerminated(Collection collection, String error) {
        CollectionMetrics metrics = new CollectionMetrics();
        metrics.setMetrics(collection, CollectionMetrics.CollectionType.STATIC);
        metrics.setData("error", error);
        metrics.setData("gesture", "Save Collection");
        _tracker.trackAction("CollectionDownloadTerminated",
                metrics.getMapForObject());
    }

    /**
     * Returns the current collection metrics data.
     * @return CollectionMetric Data as a Map Object.
     */
    public Map<String, Object> getStateData() {
        return _collectionMetrics.getMapForObject();
    }

    /**
     * Updates the cached metrics with the given collection.
     * @param collection Collection to be used for update metrics information.
     */
    public void updateMetrics(Collection collection) {
        _collectionMetrics.setMetrics(collection, CollectionMetrics.CollectionType.STATIC);
    }

    /**
     * Sets up the cached metrics for search results.
     * @param searchTerm the search term of the results.
     */
    public void updateSearchMetrics(String searchTerm) {
        _collectionMetrics.setSearchCollectionMetrics(searchTerm);
    }

    public void clearCachedCollectionMetrics() {
        _collectionMetrics.clearMetrics();
    }
}
