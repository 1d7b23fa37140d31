package cn.com.calrizo.furniture.signal.collection;

import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.OperationOwner;

import java.util.List;

/**
 * A chunk of a collection's elements that is fetched from the content service one page at a
 * time. It owns the operations that load its pages.
 */
public interface ISignalingPagedChunk extends OperationOwner {
    /**
     * Which page a load of more elements fetches.
     */
    enum LoadMoreOption {
        NEXT
    }

    /**
     * @return true once every page of the chunk has been fetched
     */
    boolean isComplete();

    /**
     * @return the number of elements fetched so far
     */
    int currentSize();

    /**
     * @return the number of elements the chunk has in all
     */
    int totalSize();

    /**
     * @return the elements fetched so far
     */
    List<CollectionElement> getElements();

    /**
     * @return the number of fetched elements the reader may see
     */
    int currentViewableSize();

    /**
     * @return the viewable element at the index
     */
    CollectionElement getViewableElement(int index);
}
