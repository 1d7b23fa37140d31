package cn.com.calrizo.furniture.model;

import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationOwnerDelegate;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.signal.collection.ISignalingPagedChunk;
import cn.com.calrizo.furniture.utils.ModificationKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * A chunk of a collection's elements fetched page by page. Each added page is announced through
 * the chunk's changed signal.
 */
public class PagedChunk implements ISignalingPagedChunk {

    @Inject
    static SignalFactory _signalFactory;

    private final Collection _collection;
    private final List<CollectionElement> _elements = new ArrayList<>();
    private String _nextPageHref;
    private int _totalSize = -1;
    private final SignalFactory.SignalImpl<PagedChunk> _changedSignal = _signalFactory.createSignal();
    private final OperationOwnerDelegate _operationOwnerDelegate = new OperationOwnerDelegate(null);

    /**
     * @param collection the collection the elements belong to
     * @param firstPageHref the href of the chunk's first page
     */
    public PagedChunk(Collection collection, String firstPageHref) {
        _collection = collection;
        _nextPageHref = firstPageHref;
    }

    public Collection getCollection() {
        return _collection;
    }

    /**
     * Returns the href of the page to fetch next, or null when every page has been fetched.
     */
    public synchronized String getNextPageHref() {
        return _nextPageHref;
    }

    /**
     * Appends a fetched page. The key must be the one of the operation that owns the change.
     *
     * @param totalSize the number of elements the chunk has in all
     * @param nextPageHref the href of the following page, or null after the last page
     */
    public void addPage(ModificationKey key, List<CollectionElement> elements, int totalSize, String nextPageHref) {
        if (!validateKey(key)) {
            throw new IllegalStateException("Invalid modification key for a chunk of " + _collection.getId());
        }
        synchronized (this) {
            _elements.addAll(elements);
            _totalSize = totalSize;
            _nextPageHref = nextPageHref;
        }
        _changedSignal.dispatch(this);
    }

    /**
     * Returns the signal dispatched after a page has been added.
     */
    public Signal<PagedChunk> getChangedSignal() {
        return _changedSignal;
    }

    @Override
    public synchronized boolean isComplete() {
        return _nextPageHref == null && _totalSize >= 0;
    }

    @Override
    public synchronized int currentSize() {
        return _elements.size();
    }

    @Override
    public synchronized int totalSize() {
        return _totalSize;
    }

    @Override
    public synchronized List<CollectionElement> getElements() {
        return Collections.unmodifiableList(new ArrayList<>(_elements));
    }

    @Override
    public synchronized int currentViewableSize() {
        return _elements.size();
    }

    @Override
    public synchronized CollectionElement getViewableElement(int index) {
        return _elements.get(index);
    }

    @Override
    public Operation<?> getCurrentStateChangingOperation() {
        return _operationOwnerDelegate.getCurrentStateChangingOperation();
    }

    @Override
    public void registerOperation(Operation<?> operation) {
        _operationOwnerDelegate.registerOperation(operation);
    }

    @Override
    public void operationComplete(Operation<?> operation) {
        _operationOwnerDelegate.operationComplete(operation);
    }

    @Override
    public boolean validateKey(ModificationKey key) {
        return _operationOwnerDelegate.validateKey(key);
    }
}
