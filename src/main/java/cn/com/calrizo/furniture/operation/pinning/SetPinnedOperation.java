/*
 * Marks a filtered collection as pinned and persists the change, and does neither when the
 * collection is already pinned.
 */
package cn.com.calrizo.furniture.operation.pinning;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;

public class SetPinnedOperation extends Operation<OperationProgress> {
    public SetPinnedOperation(FilteredCollection collection) {
        super(true);
        _collection = collection;
        _collectionId = collection.getId();
    }

    @Override protected void doWork() throws Throwable {
        // The check makes a repeat run a no-op: for a collection already PINNED there is no log
        // line, no state write and no persist.
        if (!_collection.isPinStateSet(FilteredCollection.PinState.PINNED)) {
            DpsLog.v(
                DpsLogCategory.PINNING,
                "Setting flag %s on Collection %s",
                FilteredCollection.PinState.PINNED, _collectionId
            );
            // Replaces whatever state was set before, such as PIN_IN_PROGRESS, with PINNED and
            // then saves it.
            _collection.setPinState(_key, this, FilteredCollection.PinState.PINNED);
            _collection.persist();
        }
    }

    @Override public String getThreadDescription() {
        return _collectionId;
    }

    private final FilteredCollection _collection;
    private final String _collectionId;
}
