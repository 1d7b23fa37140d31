/*
 * Holds one banner's content name for the tracker to merge into an event.
 */
package cn.com.calrizo.furniture.analytics.metrics;

import cn.com.calrizo.furniture.model.joins.CollectionElement;

/**
 * Describes a banner: its name.
 */
public class BannerMetrics extends AbstractMetrics {

    public static final String KEY_NAME = "bannerName";

    public synchronized void setMetrics(CollectionElement collectionElement) {
        // Cleared first so no key from an earlier banner survives.
        clearMetrics();
        setData(KEY_NAME, collectionElement.getContentElement().getName());
    }
}
