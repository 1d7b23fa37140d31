/*
 * Marks a filtered collection as pinned-with-error and persists that state, and does nothing when
 * the flag is already set.
 */
package cn.com.calrizo.furniture.operation.pinning;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;

public class SetPinnedWithErrorOperation extends Operation<OperationProgress> {
    public SetPinnedWithErrorOperation(FilteredCollection collection) {
        super(true);
        _collection = collection;
        _collectionId = collection.getId();
    }

    @Override protected void doWork() throws Throwable {
        // Unlike SetPinInProgressOperation, there is no guard for PINNED, so a pinned collection
        // is still switched to PINNED_WITH_ERROR.
        if (!_collection.isPinStateSet(FilteredCollection.PinState.PINNED_WITH_ERROR)) {
            DpsLog.v(
                DpsLogCategory.PINNING,
                "Setting flag %s on Collection %s",
                FilteredCollection.PinState.PINNED_WITH_ERROR, _collectionId
            );
            _collection.setPinState(_key, this, FilteredCollection.PinState.PINNED_WITH_ERROR);
            // Persisted so the stored state shows the error; PinCollectionOperationList treats
            // PINNED_WITH_ERROR like NONE and starts again from pin-in-progress.
            _collection.persist();
        }
    }

    @Override public String getThreadDescription() {
        return _collectionId;
    }

    private final FilteredCollection _collection;
    private final String _collectionId;
}
