package cn.com.calrizo.furniture.analytics;

import cn.com.calrizo.furniture.analytics.metrics.CollectionMetrics;
import cn.com.calrizo.furniture.analytics.metrics.ReferralMetrics;
import cn.com.calrizo.furniture.analytics.metrics.SearchMetrics;
import cn.com.calrizo.furniture.model.joins.CollectionElement;

import com.google.common.base.Strings;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the last executed search term and the last element whose results were tracked, so repeated
 * or refined searches can be told apart.
 */
@Singleton
public class SearchEvents {

    @Inject AnalyticsTracker _tracker;
    @Inject ReferralMetrics _referralMetrics;

    private String _cachedSearchTerm = null;
    private CollectionElement _cachedContentElement = null;
    private SearchMetrics _searchMetrics;

    @Inject
    public SearchEvents() {
        _searchMetrics = new SearchMetrics();
    }

    /**
     * This helper is being invoked when the search is being executed.
     * @param collectionElement Collection being searched
     */
    public void trackSearchExecution(CollectionElement collectionElement) {
        _searchMetrics.resetSearchPosition();
        _searchMetrics.resetSearchResultCount();
        CollectionMetrics collectionMetrics = new CollectionMetrics(collectionElement);
        // Example: executing with "sofa" set as the term and nothing cached caches "sofa".
        // Executing next with "oak sofa" records refining "sofa" and caches "oak sofa".
        if (!Strings.isNullOrEmpty(_cachedSearchTerm)) {
            collectionMetrics.setSearchCollectionMetrics(_cachedSearchTerm);
            _searchMetrics.setData("refining", _cachedSearchTerm);
        }
        _cachedSearchTerm = _searchMetrics.getSearchTerm();
        _referralMetrics.setSearchTerm(_searchMetrics.getSearchTerm());
        _tracker.trackAction("SearchExecution",
                _searchMetrics.getMapForObject(),
                collectionMetrics.getMapForObject());
    }

    /**
     * This helper is being invoked when search results appear on collection view.
     * @param collectionElement Content element used to determine whether it is search collection.
     * @param resultCount Int result count
     */
    public void trackSearchViewResults(CollectionElement collectionElement,
                                       int resultCount) {
        // The element check uses identity; resetCachedContentElement lets results for the same
        // element be tracked again.
        if (collectionElement.getCollection().isSearch() &&
                _cachedContentElement != collectionElement) {
            // Skips repeated tracking of the same element; a changed term is recorded as a refinement
            if (!Objects.equals(_cachedSearchTerm, _searchMetrics.getSearchTerm())) {
                _searchMetrics.setData("refining", _cachedSearchTerm);
                _cachedSearchTerm = _searchMetrics.getSearchTerm();
            }
            _cachedContentElement = collectionElement;
            _searchMetrics.setSearchResultCount(resultCount);
            _searchMetrics.resetSearchPosition();
            _tracker.trackState("SearchResultsView",
                    _searchMetrics.getPageName(),
                    _searchMetrics.getMapForObject());
        }
    }

    /**
     * Helper for when the search result is empty after a search execution
     */
    public void trackEmptySearchViewResults() {
        // There is no duplicate check here, so each call sends a SearchResultsView.
        _searchMetrics.resetSearchPosition();
        _searchMetrics.setSearchResultCount(0);
        _tracker.trackState("SearchResultsView",
                _searchMetrics.getPageName(),
                _searchMetrics.getMapForObject());
    }

    public void setSearchTerm(String queryText) {
        // Null or empty text is ignored, and the previous term stays in place.
        if (!Strings.isNullOrEmpty(queryText)) {
            _searchMetrics.setSearchTerm(queryText);
        }
    }

    public String getSearchTerm() {
        return _searchMetrics.getSearchTerm();
    }

    public void resetCachedContentElement() {
        _cachedContentElement = null;
    }

    public void clearSearchMetrics() {
        _searchMetrics.clearMetrics();
        // Clearing the cached term means the next execution is not recorded as refining the old
        // one.
        _cachedSearchTerm = null;
    }
}
