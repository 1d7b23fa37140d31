/*
 * Sets a collection's pin state to NONE and persists it, and does nothing when the state is
 * already NONE. The id is copied at construction for the log line and the thread description.
 */
package cn.com.calrizo.furniture.operation.pinning;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;

/**
 * Clears the pin state of a collection, leaving its content and purge blockers alone.
 */
public class ClearPinFlagsOperation extends Operation<OperationProgress> {
    public ClearPinFlagsOperation(FilteredCollection collection) {
        super(true);
        _collection = collection;
        _collectionId = collection.getId();
    }

    @Override protected void doWork() throws Throwable {
        // The check avoids a needless write and log line when the collection is already unpinned.
        if (!_collection.isPinStateSet(FilteredCollection.PinState.NONE)) {
            DpsLog.v(DpsLogCategory.PINNING, "Clearing pin flags on Collection %s", _collectionId);
            _collection.setPinState(_key, this, FilteredCollection.PinState.NONE);
            // Persisted right after the change, so the stored state matches the one in memory.
            _collection.persist();
        }
    }

    @Override public String getThreadDescription() {
        return _collectionId;
    }

    private final FilteredCollection _collection;
    private final String _collectionId;
}
