/*
 * Checks a FilteredCollection reference for a newer version. It keeps the base entity update
 * check's refresh and flag handling unchanged and also stores two booleans.
 */
package cn.com.calrizo.furniture.operation.update;

import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;

/**
 * Checks a collection for a newer version.
 */
public class CollectionUpdateCheckOperation extends EntityUpdateCheckOperation<FilteredCollection> {
    private final boolean _isTopLevelCollection;
    private final boolean _forceVisibilityCheck;

    /**
     * The reference goes unchanged to the base check, and both booleans are fixed at construction.
     */
    public CollectionUpdateCheckOperation(UnversionedReference<FilteredCollection> collection, boolean isTopLevelCollection, boolean forceVisibilityCheck) {
        super(collection);
        _isTopLevelCollection = isTopLevelCollection;
        _forceVisibilityCheck = forceVisibilityCheck;
    }
}
