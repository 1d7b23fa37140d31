/*
 * Holds a search's term and result count for the tracker; the reset methods drop single keys while
 * the term stays.
 */
package cn.com.calrizo.furniture.analytics.metrics;

/**
 * Describes a search: its term, the number of results and the position of a chosen result.
 */
public class SearchMetrics extends AbstractMetrics {

    /**
     * Also the page name CollectionMetrics gives search results that have no collection name.
     */
    public static final String PAGE_NAME = "Search Results";
    public static final String KEY_SEARCH_TERM = "searchTerm";
    public static final String KEY_RESULT_COUNT = "resultCount";
    public static final String KEY_POSITION = "position";

    public void setSearchTerm(String searchTerm) {
        setData(KEY_SEARCH_TERM, searchTerm);
    }

    public String getSearchTerm() {
        return (String) getData(KEY_SEARCH_TERM);
    }

    public void setSearchResultCount(int resultCount) {
        setData(KEY_RESULT_COUNT, resultCount);
    }

    /**
     * Synchronized like setData because it touches _data directly; removing the key means later
     * maps carry no count at all rather than a null value.
     */
    public synchronized void resetSearchResultCount() {
        _data.remove(KEY_RESULT_COUNT);
    }

    public synchronized void resetSearchPosition() {
        _data.remove(KEY_POSITION);
    }

    public String getPageName() {
        return PAGE_NAME;
    }
}
