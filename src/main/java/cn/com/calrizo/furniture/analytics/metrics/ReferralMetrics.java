package cn.com.calrizo.furniture.analytics.metrics;

import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.joins.CollectionElement;

/**
 * Describes how the reader got to what they see: the collection they came from, the gesture
 * and the last search term.
 */
public class ReferralMetrics extends AbstractMetrics {

    /**
     * The gesture that led the reader on.
     */
    public enum GestureType {
        CLICK,
        SCROLL
    }

    public static final String KEY_NAME = "referrerName";
    public static final String KEY_GESTURE = "referrerGesture";
    public static final String KEY_SEARCH_TERM = "referrerSearchTerm";

    public synchronized void setMetrics(CollectionElement collectionElement, GestureType gestureType) {
        Collection collection = CollectionMetrics.getCollection(collectionElement);
        setData(KEY_NAME, collection == null ? null : collection.getName());
        setData(KEY_GESTURE, gestureType);
    }

    public void setSearchTerm(String searchTerm) {
        setData(KEY_SEARCH_TERM, searchTerm);
    }
}
