package cn.com.calrizo.furniture.operation.collection;

import cn.com.calrizo.furniture.collectionview.controller.LoadAtTarget;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.signal.collection.ISignalingPagedChunk;

/**
 * Loads a collection's elements from the content service, far enough to include the load target:
 * the leading chunk's first page, then further pages until an element named by the target is in
 * the chunk or every page has been fetched.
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
        ISignalingPagedChunk chunk = _collection.getLeadingChunk();
        String targetName = _loadAtTarget == null || _loadAtTarget.target == null ? null : _loadAtTarget.target.name;
        while (!chunk.isComplete() && (chunk.currentSize() == 0 || (targetName != null && !contains(chunk, targetName)))) {
            checkForInterruption();
            Operation<?> load = _collection.loadMoreElements(chunk, ISignalingPagedChunk.LoadMoreOption.NEXT);
            load.waitForCompletion();
            if (load.getState() != OperationState.COMPLETED) {
                throw load.getThrowable();
            }
        }
    }

    private static boolean contains(ISignalingPagedChunk chunk, String name) {
        for (CollectionElement element : chunk.getElements()) {
            if (name.equals(element.getContentElement().getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getThreadDescription() {
        return _collection.getId();
    }
}
