package cn.com.calrizo.furniture.operation.pinning;

import cn.com.calrizo.furniture.collectionview.pinning.PinUtils;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.Purgeable;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.purge.PurgeManager;
import cn.com.calrizo.furniture.signal.collection.ISignalingPagedChunk;

import javax.inject.Inject;

/**
 * Clears a collection's pin state, drops the purge blockers held for it and its elements so their
 * content may be purged, and dismisses its download notification.
 */
public class UnpinCollectionOperation extends Operation<OperationProgress> {
    public UnpinCollectionOperation(FilteredCollection collection) {
        super(true);
        _collection = collection;
        _collectionId = collection.getId();
    }

    @Override protected void doWork() throws Throwable {
        DpsLog.v(DpsLogCategory.PINNING, "Clearing pin state on Collection %s", _collectionId);

        // The state is cleared and persisted before any blocker is touched, so if a later step
        // throws, the collection is already recorded as unpinned.
        _collection.setPinState(_key, this, FilteredCollection.PinState.NONE);
        _collection.persist();

        // Purge operations are held off while the blockers are removed one by one, so a purge does
        // not run against a partly released set. The hold is dropped even if a step throws.
        _purgeManager.addPurgeOperationBlocker(this);
        try {
            //Unregister the purge blockers of all elements.
            for (ISignalingPagedChunk chunk : _collection.getChunks().getChunks()) {
                for (CollectionElement collectionElement : chunk.getElements()) {
                    ContentElement ce = collectionElement.getContentElement();
                    // Only Purgeable content elements have a blocker to release; other elements are
                    // skipped.
                    if (ce instanceof Purgeable) {
                        _purgeManager.unregisterPurgeBlocker((Purgeable) ce, _collection, true, false);
                    }
                }
            }
            // Unregister as blocker on the collection object.
            _purgeManager.unregisterPurgeBlocker(_collection, _collection, true, false);
        } finally {
            _purgeManager.removePurgeOperationBlocker(this);
        }

        //Remove notification
        _pinUtils.dismissSwipeableDownloadNotification(_collection);
    }

    @Override public String getThreadDescription() {
        return _collectionId;
    }

    private final FilteredCollection _collection;
    private final String _collectionId;

    @Inject PurgeManager _purgeManager;
    @Inject PinUtils _pinUtils;
}
