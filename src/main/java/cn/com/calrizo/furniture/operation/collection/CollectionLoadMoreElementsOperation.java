package cn.com.calrizo.furniture.operation.collection;

import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.signal.collection.ISignalingPagedChunk;

/**
 * Loads one more page of a paged chunk's elements, in the direction the load option gives.
 */
public class CollectionLoadMoreElementsOperation extends Operation<OperationProgress> {
    private final ISignalingPagedChunk _elements;
    private final ISignalingPagedChunk.LoadMoreOption _loadOption;

    public CollectionLoadMoreElementsOperation(ISignalingPagedChunk elements, ISignalingPagedChunk.LoadMoreOption loadOption) {
        super(true);
        _elements = elements;
        _loadOption = loadOption;
    }

    @Override
    protected void doWork() throws Throwable {
        // GAP: model
    }

    @Override
    public String getThreadDescription() {
        return String.valueOf(_elements);
    }
}
