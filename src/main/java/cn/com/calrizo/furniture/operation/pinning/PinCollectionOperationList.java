/*
 * Builds the ordered chain of steps that pins one filtered collection and moves older pinned
 * versions of the same entity out of the way. The items returned by getItems run in this order:
 * clear flags on prior versions, set pin-in-progress, fetch every page, download the elements, set
 * pinned, then unpin the prior versions. Each item's needsToPerformOperation reads the
 * collection's pin state, so whether a step reports work to do depends on the flag that earlier
 * steps left. Only the two download steps send their failures to a shared handler, which can mark
 * the collection pinned-with-error. The services arrive through field injection and can only be
 * used after the injector has filled them.
 */
package cn.com.calrizo.furniture.operation.pinning;

import cn.com.calrizo.furniture.collectionview.pinning.PinManager;
import cn.com.calrizo.furniture.collectionview.pinning.PinUtils;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationList;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.exceptions.DistributionException;
import cn.com.calrizo.furniture.utils.DatabaseUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class PinCollectionOperationList extends OperationList {
    public PinCollectionOperationList(CollectionElement collectionElement, FilteredCollection collection) {
        _collectionElement = collectionElement;
        _collection = collection;
    }

    public Collection getCollection() {
        return _collection;
    }

    // Get prior pinned FilteredCollection versions of the same collection.
    private List<FilteredCollection> priorPinnedVersions() {
        // Loaded lazily once and then cached, so clearPinFlagsOnPriorVersions and
        // unpinPriorVersions, both called while building the items, act on the same list, and the
        // database is queried only on the first call.
        if (_priorPinnedVersions == null) {
            _priorPinnedVersions = _databaseUtils.getOtherVersionFilteredCollections(
               _collection.getEntityId(),
               _collection.getId()
            );
            // Drops versions whose state is NONE and keeps only those with some pin flag set;
            // removal goes through the iterator so the list can be changed while it is walked.
            Iterator<FilteredCollection> iterator = _priorPinnedVersions.iterator();
            while (iterator.hasNext()) {
                FilteredCollection collection = iterator.next();
                if (collection.isPinStateSet(FilteredCollection.PinState.NONE)) {
                    iterator.remove();
                }
            }
        }
        return _priorPinnedVersions;
    }

    private List<OperationListItem> clearPinFlagsOnPriorVersions() {
        List<OperationListItem> ops = new ArrayList<>();
        // One item per prior version. Each item always reports work to do and ignores its own
        // failure, so a failed clear does not mark this collection as errored.
        for (final FilteredCollection priorVersion : priorPinnedVersions()) {
            ops.add(new OperationListItem() {
                @Override
                public boolean needsToPerformOperation() {
                    return true;
                }

                @Override
                public Operation<OperationProgress> submitOperation() throws Exception {
                    Operation op = priorVersion.getOrCreateClearPinFlagsOperation();
                    op.resume();
                    return op;
                }

                @Override
                public void onFailure(Operation op) throws Exception {
                    // Nothing.
                }
            });
        }
        return ops;
    }

    private List<OperationListItem> unpinPriorVersions() {
        List<OperationListItem> ops = new ArrayList<>();
        // These items are placed after setPinned in getItems, so older versions are unpinned after
        // the new version's pinned step.
        for (final FilteredCollection priorVersion : priorPinnedVersions()) {
            ops.add(new OperationListItem() {
                @Override
                public boolean needsToPerformOperation() {
                    return true;
                }

                @Override
                public Operation<OperationProgress> submitOperation() throws Exception {
                    return _pinManager.unpinCollection(priorVersion);
                }

                @Override
                public void onFailure(Operation op) throws Exception {
                    // Nothing.
                }
            });
        }
        return ops;
    }

    @Override protected OperationList.OperationListItem[] getItems() {
        // Set Pin In Progress flag.
        OperationListItem setPinInProgress = new OperationListItem() {
            @Override
            public boolean needsToPerformOperation() {
                // Runs for a fresh collection (NONE) or one that failed before
                // (PINNED_WITH_ERROR), so a retry starts over; a collection that is already pinned
                // or in progress skips this step.
                return _collection.isPinStateSet(FilteredCollection.PinState.NONE) ||
                    _collection.isPinStateSet(FilteredCollection.PinState.PINNED_WITH_ERROR);
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception {
                Operation op = _collection.getOrCreateSetPinInProgressOperation();
                op.resume();
                return op;
            }

            @Override
            public void onFailure(Operation op) throws Exception {
                // Nothing.
            }
        };

        // Fetch all pages of collection.
        OperationListItem downloadCollectionPagedChunks = new OperationListItem() {
            @Override
            public boolean needsToPerformOperation() {
                // Reports work only while the flag is PIN_IN_PROGRESS; for example, a collection
                // that is already PINNED reports nothing to do here.
                return _collection.isPinStateSet(FilteredCollection.PinState.PIN_IN_PROGRESS);
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception {
                Operation op = _collection.getOrCreatePinPagedChunksOperation();
                op.resume();
                return op;
            }

            @Override
            public void onFailure(Operation op) throws Exception {
                // Only the two download steps forward their failures; the flag steps ignore
                // theirs.
                PinCollectionOperationList.this.onFailure(op);
            }
        };

        // Download all collection elements.
        OperationListItem downloadCollectionElements = new OperationListItem() {
            @Override
            public boolean needsToPerformOperation() {
                return _collection.isPinStateSet(FilteredCollection.PinState.PIN_IN_PROGRESS);
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception {
                // Unlike the flag steps, a new download bucket is created each time and started
                // rather than resumed.
                Operation op = _operationFactory.
                    createCollectionElementsDownloadOperationBucket(_collectionElement, _collection);
                op.start();
                return op;
            }

            @Override
            public void onFailure(Operation op) throws Exception {
                PinCollectionOperationList.this.onFailure(op);
            }
        };

        // Set Pinned flag.
        OperationListItem setPinned = new OperationListItem() {
            @Override
            public boolean needsToPerformOperation() {
                // Once this step has set PINNED, this check and the two download checks return
                // false.
                return _collection.isPinStateSet(FilteredCollection.PinState.PIN_IN_PROGRESS);
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception {
                Operation op = _collection.getOrCreateSetPinnedOperation();
                op.resume();
                return op;
            }

            @Override
            public void onFailure(Operation op) throws Exception {
                // Nothing.
            }
        };

        // Starts from the mutable list returned by clearPinFlagsOnPriorVersions, so its items come
        // first; for example, with two prior pinned versions the array holds 2 + 4 + 2 = 8 items.
        List<OperationListItem> operationListItems = clearPinFlagsOnPriorVersions();
        operationListItems.add(setPinInProgress);
        operationListItems.add(downloadCollectionPagedChunks);
        operationListItems.add(downloadCollectionElements);
        operationListItems.add(setPinned);
        operationListItems.addAll(unpinPriorVersions());

        return operationListItems.toArray(new OperationListItem[operationListItems.size()]);
    }

    private void onFailure(Operation op) throws Exception {
        // Only a DistributionException that PinUtils judges unrecoverable marks the collection
        // PINNED_WITH_ERROR; any other throwable, or no throwable, leaves the pin state as it is.
        Throwable throwable = op.getThrowable();
        if (throwable instanceof DistributionException) {
            if (!_pinUtils.isRecoverableException((DistributionException) throwable)) {
                // This is an unrecoverable failure.
                // getOrCreate may hand back an operation that already exists, so it is resumed
                // rather than started.
                Operation operation = _collection.getOrCreateSetPinnedWithErrorOperation();
                operation.resume();
                // Waits so that the error flag is set before this handler returns to its caller.
                operation.waitForCompletion(); // Is Blocking.
            }
        }
    }

    @Override public String getThreadDescription() {
        return _collection.getName();
    }

    /**
     * Null until priorPinnedVersions first runs.
     */
    private List<FilteredCollection> _priorPinnedVersions;

    /**
     * Passed through to the element download bucket and not used anywhere else.
     */
    private final CollectionElement _collectionElement;
    private final FilteredCollection _collection;

    @Inject OperationFactory _operationFactory;
    @Inject PinUtils _pinUtils;
    @Inject PinManager _pinManager;
    @Inject DatabaseUtils _databaseUtils;
}
