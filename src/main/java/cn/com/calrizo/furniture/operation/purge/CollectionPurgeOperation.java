/*
 * Purges a FilteredCollection by keeping the base class's empty folder list, so its work deletes
 * nothing.
 */
package cn.com.calrizo.furniture.operation.purge;

import cn.com.calrizo.furniture.model.FilteredCollection;

/**
 * Purges a FilteredCollection's downloaded content.
 */
public class CollectionPurgeOperation extends AbstractPurgeOperation {
    public CollectionPurgeOperation(FilteredCollection collection) {
        super(collection);
    }
}
