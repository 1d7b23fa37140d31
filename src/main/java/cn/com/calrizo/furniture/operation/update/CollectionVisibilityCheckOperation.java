package cn.com.calrizo.furniture.operation.update;

import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;

/**
 * Checks which of a collection's content the reader may see: the collection's refresh brings the
 * content service's visibility answer with it.
 */
public class CollectionVisibilityCheckOperation extends EntityUpdateCheckOperation<FilteredCollection> {
    public CollectionVisibilityCheckOperation(UnversionedReference<FilteredCollection> collection) {
        super(collection);
    }

    @Override
    protected boolean isOnlyTried() {
        return _reference.isTryAutoVisibilityUpdate();
    }

    @Override
    protected void clearFlags() {
        _reference.setTryAutoVisibilityUpdate(false);
    }
}
