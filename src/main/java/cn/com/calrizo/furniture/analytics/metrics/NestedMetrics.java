/*
 * Holds the name and kind of a collection element's content, replacing earlier data each time, for
 * the tracker to merge into an event.
 */
package cn.com.calrizo.furniture.analytics.metrics;

import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.model.joins.CollectionElement;

/**
 * Describes an element inside a collection: its name and kind.
 */
public class NestedMetrics extends AbstractMetrics {

    public static final String KEY_NAME = "nestedName";
    public static final String KEY_TYPE = "nestedType";

    public synchronized void setMetrics(CollectionElement collectionElement) {
        clearMetrics();
        ContentElement<?> content = collectionElement.getContentElement();
        setData(KEY_NAME, content.getName());
        // The kind is the content's runtime simple class name, so a subclass reports its own name.
        setData(KEY_TYPE, content.getClass().getSimpleName());
    }
}
