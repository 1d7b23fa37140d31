/*
 * Loads the next page of a collection's leading chunk again and again until the chunk reports
 * itself complete, waiting for each page load before starting the next. The operation can be
 * cancelled or paused between pages. A failed page load ends the work by rethrowing that failure.
 */
package cn.com.calrizo.furniture.operation.pinning;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.operation.collection.CollectionLoadMoreElementsOperation;
import cn.com.calrizo.furniture.signal.collection.ISignalingPagedChunk;

/**
 * Fetches all pages of the leading chunk of a given collection.
 */
public class PinCollectionPagedChunksOperation extends Operation<OperationProgress> {
    private final Collection _collection;
    private final String _collectionId;

    public PinCollectionPagedChunksOperation(Collection collection) {
        super(false);
        _isCancelable = true;
        _isPausable = true;
        _collection = collection;
        _collectionId = collection.getId();
    }

    @Override protected void doWork() throws Throwable {
        ISignalingPagedChunk leadingChunk = _collection.getLeadingChunk();
        // The chunk is read again from the collection after each page, so the loop tests whatever
        // leading chunk the collection now holds; a chunk that is already complete fetches
        // nothing.
        while (!leadingChunk.isComplete()) {
            //fetch the data if the chunk is not complete.
            checkForInterruption();
            DpsLog.v(DpsLogCategory.PINNING, "Chunk size %d/%d. Fetching the next page of collection %s",
                leadingChunk.currentSize(),
                leadingChunk.totalSize(),
                _collectionId
            );
            CollectionLoadMoreElementsOperation op = _collection.loadMoreElements(
                leadingChunk, ISignalingPagedChunk.LoadMoreOption.NEXT
            );
            // Blocks this operation's thread until the page load ends, so pages are fetched one at
            // a time.
            op.waitForCompletion();
            if (op.getState() == OperationState.FAILED) {
                Throwable throwable = op.getThrowable();
                // A failed load that carries no throwable of its own still fails this operation,
                // with a message that names the collection id.
                if (throwable == null) {
                    throwable = new Exception("Failed to fetch the next page of collection " + _collectionId);
                }
                throw throwable;
            }
            leadingChunk = _collection.getLeadingChunk();
        }
        DpsLog.v(DpsLogCategory.PINNING, "Chunk size %d/%d. Finished fetching pages for collection %s",
            leadingChunk.currentSize(),
            leadingChunk.totalSize(),
            _collectionId
        );
    }

    @Override public String getThreadDescription() {
        return _collectionId;
    }
}
