package cn.com.calrizo.furniture.operation.collection;

import cn.com.calrizo.furniture.collectionview.controller.LoadAtTarget;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;

/**
 * Loads a collection's elements from the content service, far enough to include the load target.
 */
public class CollectionLoadElementsOperation extends Operation<OperationProgress> {
    private final Collection _collection;
    private final LoadAtTarget _loadAtTarget;

    public CollectionLoadElementsOperation(Collection collection, LoadAtTarget loadAtTarget) {
        super(true);
        _collection = collection;
        _loadAtTarget = loadAtTarget;
    }

    @Override
    protected void doWork() throws Throwable {
        // GAP: model
    }

    @Override
    public String getThreadDescription() {
        return _collection.getId();
    }
}
