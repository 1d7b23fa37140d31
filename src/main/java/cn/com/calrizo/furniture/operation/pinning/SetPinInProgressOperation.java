/*
 * Marks a filtered collection as pin-in-progress and persists that state, unless the collection is
 * already pinned.
 */
package cn.com.calrizo.furniture.operation.pinning;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;

public class SetPinInProgressOperation extends Operation<OperationProgress> {
    public SetPinInProgressOperation(FilteredCollection collection) {
        super(true);
        _collection = collection;
        _collectionId = collection.getId();
    }

    @Override protected void doWork() throws Throwable {
        // Leaves a PINNED collection alone, so a finished pin is never moved back to in-progress;
        // any other state, including PINNED_WITH_ERROR, is overwritten.
        if (!_collection.isPinStateSet(FilteredCollection.PinState.PINNED)) {
            DpsLog.v(
                DpsLogCategory.PINNING,
                "Setting flag %s on Collection %s",
                FilteredCollection.PinState.PIN_IN_PROGRESS, _collectionId
            );
            _collection.setPinState(_key, this, FilteredCollection.PinState.PIN_IN_PROGRESS);
            // Persisted right after the change, so the stored state matches the flag in memory.
            _collection.persist();
        }
    }

    @Override public String getThreadDescription() {
        return _collectionId;
    }

    private final FilteredCollection _collection;
    private final String _collectionId;
}
