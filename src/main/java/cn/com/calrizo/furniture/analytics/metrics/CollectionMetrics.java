package cn.com.calrizo.furniture.analytics.metrics;

import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.model.joins.CollectionElement;

/**
 * Describes the collection the reader is in: its name, title and type, the search term of search
 * results and how often it was opened.
 */
public class CollectionMetrics extends AbstractMetrics {

    /**
     * The kind of collection.
     */
    public enum CollectionType {
        HOME,
        STATIC,
        SEARCH
    }

    public static final String KEY_NAME = "collectionName";
    public static final String KEY_TITLE = "collectionTitle";
    public static final String KEY_TYPE = "type";
    public static final String KEY_SEARCH_TERM = "collectionSearchTerm";
    public static final String KEY_OPEN_COUNT = "openCount";

    public CollectionMetrics() {
    }

    public CollectionMetrics(CollectionElement collectionElement) {
        setMetrics(collectionElement);
    }

    /**
     * Describes the collection collectionElement refers to, or the collection holding it when it
     * refers to something else. A null element clears the data.
     */
    public synchronized void setMetrics(CollectionElement collectionElement) {
        Collection collection = getCollection(collectionElement);
        if (collection == null) {
            clearMetrics();
        } else {
            setMetrics(collection, collection.isSearch() ? CollectionType.SEARCH : CollectionType.STATIC);
        }
    }

    public synchronized void setMetrics(Collection collection, CollectionType type) {
        clearMetrics();
        setData(KEY_NAME, collection.getName());
        setData(KEY_TITLE, collection.getTitle());
        setData(KEY_TYPE, type);
    }

    /**
     * Describes the results of a search for searchTerm.
     */
    public synchronized void setSearchCollectionMetrics(String searchTerm) {
        clearMetrics();
        setData(KEY_TYPE, CollectionType.SEARCH);
        setData(KEY_SEARCH_TERM, searchTerm);
    }

    public void setCollectionOpenCount(int openCount) {
        setData(KEY_OPEN_COUNT, openCount);
    }

    public String getCollectionName() {
        return (String) getData(KEY_NAME);
    }

    /**
     * The page name is the collection's name, or "Search Results" for search results.
     */
    public synchronized String getPageName() {
        return getData(KEY_TYPE) == CollectionType.SEARCH && getCollectionName() == null
                ? SearchMetrics.PAGE_NAME : getCollectionName();
    }

    static Collection getCollection(CollectionElement collectionElement) {
        if (collectionElement == null) {
            return null;
        }
        ContentElement<?> content = collectionElement.getContentElement();
        return content instanceof Collection ? (Collection) content : collectionElement.getCollection();
    }
}
