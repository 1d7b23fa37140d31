/*
 * Refreshes a search-result collection. It runs the collection dependency update first, then
 * rejects a result set with zero items: it records analytics and throws, so the parent refresh
 * never updates the entity. Non-empty results are marked as a search and stamped with the
 * collection's keyword before the parent applies them.
 */
package cn.com.calrizo.furniture.operation.refresh;

import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.analytics.CollectionEvents;
import cn.com.calrizo.furniture.analytics.SearchEvents;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.vo.CollectionDescriptor;
import cn.com.calrizo.furniture.model.vo.EntityDescriptor;
import cn.com.calrizo.furniture.operation.exceptions.ModelObjectException;

/**
 * Refresh operation for search-based collections.
 */
public class SearchRefreshOperation extends CollectionRefreshOperation {

    private final Collection _collection;
    private SearchEvents _searchEvents;
    private CollectionEvents _collectionEvents;

    public SearchRefreshOperation(Collection collection, SearchEvents searchEvents, CollectionEvents collectionEvents) {
        super(collection);
        _collection = collection;
        _searchEvents = searchEvents;
        _collectionEvents = collectionEvents;
    }

    @Override
    protected void processDependencies(EntityDescriptor newDesc) throws Throwable {
        // The dependency update runs even when the search turns out to be empty, because the item
        // count is only checked afterwards.
        super.processDependencies(newDesc);
        CollectionDescriptor cd = (CollectionDescriptor) newDesc;

        // A count of 0, or a negative one, is treated as no results. The empty-search event is
        // tracked, cached collection metrics are cleared, and the thrown exception stops the
        // refresh.
        if (cd.elements.totalNumberOfItems.intValue() <= 0) {
            _searchEvents.trackEmptySearchViewResults();
            _collectionEvents.clearCachedCollectionMetrics();
            throw new ModelObjectException(ViewerExceptionCode.SEARCH_COLLECTION_NO_RESULTS, "Elements list contain zero results", null);
        } else {
            // These flags are set on the descriptor before doWork persists or creates the entity
            // from it, so they are stored with the refreshed collection.
            cd.isSearch = true;
            cd.searchKeyword = _collection.getSearchKeyword();
        }
    }
}
