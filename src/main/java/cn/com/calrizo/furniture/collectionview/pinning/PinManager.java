/*
 * Schedules pinning of collections for offline use so that at most one pin operation is meant to
 * run at a time. A stack of requested collections and a map from collection to its pin operation
 * list are both guarded by the PinManager lock, and only the stack top is resumed. pinCollection
 * pushes a collection, or moves it to the top, pauses the previous top, and starts or resumes its
 * operation. Each new operation's removed handler either keeps a failed operation for a later
 * retry or calls removeCollectionAndBeginNextPinInStack, which re-enters pinCollection for the
 * next entry. Regaining a network connection or resuming a CollectionActivity calls
 * retryPinningIfNecessary, which restarts a failed top operation.
 */
package cn.com.calrizo.furniture.collectionview.pinning;

import android.app.Activity;
import android.net.NetworkInfo;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.analytics.CollectionEvents;
import cn.com.calrizo.furniture.collectionview.CollectionActivity;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.operation.pinning.PinCollectionOperationList;
import cn.com.calrizo.furniture.signal.PropertyChange;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.signal.Signal.Handler;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.utils.ActivityLifecycleService;
import cn.com.calrizo.furniture.utils.DatabaseUtils;
import cn.com.calrizo.furniture.utils.ExceptionUtils;
import cn.com.calrizo.furniture.utils.NetworkUtils;
import cn.com.calrizo.furniture.utils.PreferencesService;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;

import com.adobe.creativesdk.foundation.auth.AdobeAuthUserProfile;
import com.adobe.creativesdk.foundation.auth.AdobeUXAuthManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance is shared, because the constructor registers handlers on the network and activity
 * signals and schedules a startup scan. A second instance would register and scan again and keep
 * its own separate stack.
 */
@Singleton
public class PinManager {
    /**
     * Describes a collection we want to start pinning. Passed into the Pin Stack. Has a reference to
     * an Operation if one exists.
     */
    public static class CollectionToPin {
        /**
         * Stack entries are matched by reference on this field, both in pinCollection and in
         * removeCollectionAndBeginNextPinInStack.
         */
        public final FilteredCollection collection;
        public final CollectionElement collectionElement;
        /**
         * These stay null until setOperation runs, which happens only when pinCollection starts a
         * new operation for this entry.
         */
        private PinCollectionOperationList _operation = null;
        private Handler<Operation<OperationProgress>> _removedHandler = null;
        private Handler<Operation<OperationProgress>> _stateChangedHandler = null;
        private Handler<Operation<OperationProgress>> _progressChangedHandler = null;

        public CollectionToPin(CollectionElement collectionElement, FilteredCollection collection) {
            this.collectionElement = collectionElement;
            this.collection = collection;
        }

        /**
         * The operation must be non-null, since it is dereferenced right away. Each handler is
         * stored and then added to its signal, and nothing here removes the handlers of an
         * operation set earlier.
         */
        public synchronized void setOperation(PinCollectionOperationList operation,
                                              Handler<Operation<OperationProgress>> removedHandler,
                                              Handler<Operation<OperationProgress>> stateChangedHandler,
                                              Handler<Operation<OperationProgress>> progressChangedHandler) {
            _operation = operation;
            _removedHandler = removedHandler;
            _operation.getRemovedSignal().add(_removedHandler);
            _stateChangedHandler = stateChangedHandler;
            _operation.getStateChangeSignal().add(_stateChangedHandler);
            _progressChangedHandler = progressChangedHandler;
            _operation.getProgressSignal().add(_progressChangedHandler);
        }

        public synchronized PinCollectionOperationList getOperation() {
            return _operation;
        }

        public boolean isTopLevelCollection() {
            return collectionElement.isTopLevelCollection();
        }
    }

    private final OperationFactory _operationFactory;
    private final BackgroundExecutor _executor;
    /**
     * Dispatched with the collection each time pinCollection starts a new operation, after the
     * operation is in the map and before it is started.
     */
    private final SignalFactory.SignalImpl<FilteredCollection> _operationAddedSignal;
    private final PreferencesService _preferenceService;
    private final CollectionEvents _collectionEvents;
    private final DatabaseUtils _databaseUtils;
    private final PinUtils _pinUtils;
    private final ExceptionUtils _exceptionUtils;
    private final NetworkUtils _networkUtils;

    /* Only modify this map while holding the lock on this PinManager */
    private final Map<FilteredCollection, PinCollectionOperationList> _pendingPinOperationsMap =
            new HashMap<>();

    /**
     * This Stack tracks all FilteredCollections that have been requested to pin with
     * pinCollection(). Only the top of the stack (peek) should be resumed or resuming. All
     * other collections in the stack should be paused. If no Operation
     * exists for a CollectionToPin (CollectionElement or FilteredCollection does not have one),
     * then start a new Operation. This Stack ensures that we only have one active pinning Operation
     * at any given moment. All other operations must be suspended.
     */
    private final Stack<CollectionToPin> _pendingCollectionsStack = new Stack<>();

    /**
     * Acts only on a change from no connection, or a disconnected one, to connected. A change
     * between two connected networks, or a loss of connection, does nothing.
     */
    private final Handler<PropertyChange<NetworkUtils>> _networkChangedHandler =
            new Handler<PropertyChange<NetworkUtils>>() {
                @Override
                public void onDispatch(PropertyChange<NetworkUtils> propertyChange) {
                    final NetworkInfo oldValue = (NetworkInfo) propertyChange.getOldValue();
                    final NetworkInfo newValue = (NetworkInfo) propertyChange.getNewValue();

                    if ((oldValue == null || !oldValue.isConnected())
                            && (newValue != null && newValue.isConnected())) {
                        DpsLog.d(DpsLogCategory.PINNING, "We're back online. Retrying pinning Operation if necessary.");
                        retryPinningIfNecessary();
                    }
                }
            };

    /**
     * Only CollectionActivity resumes trigger a retry, so returning to that screen restarts a
     * failed top operation.
     */
    private final Handler<Activity> _activityResumedHandler =
            new Handler<Activity>() {
                @Override
                public void onDispatch(Activity activity) {
                    if (activity instanceof CollectionActivity) {
                        DpsLog.d(DpsLogCategory.PINNING, "Activity resumed. Retrying pinning Operation if necessary.");
                        retryPinningIfNecessary();
                    }
                }
            };

    /**
     * Both handlers are registered before any pin work is scheduled, so a reconnect during the
     * startup scan can already trigger a retry.
     */
    @Inject
    public PinManager(OperationFactory operationFactory, BackgroundExecutor executor,
                      SignalFactory signalFactory, NetworkUtils networkUtils,
                      ActivityLifecycleService activityLifecycleService,
                      DatabaseUtils databaseUtils, PreferencesService preferenceService,
                      CollectionEvents collectionEvents, ExceptionUtils exceptionUtils,
                      PinUtils pinUtils) {
        _operationFactory = operationFactory;
        _executor = executor;
        _databaseUtils = databaseUtils;
        _collectionEvents = collectionEvents;
        _exceptionUtils = exceptionUtils;
        _pinUtils = pinUtils;

        _networkUtils = networkUtils;
        _networkUtils.getNetworkChangedSignal().add(_networkChangedHandler);
        activityLifecycleService.getActivityResumedSignal().add(_activityResumedHandler);

        _operationAddedSignal = signalFactory.createSignal();

        _preferenceService = preferenceService;

        // In preflight mode with no stored account info, every pinned collection is cleared.
        // Otherwise the background scan below resumes interrupted pins.
        if (MainApplication.isPreflight() && _preferenceService.getString(
                "PreflightAccountInfo") == null) {
            unpinAllCollections();

        } else {
            // After startup, find all Collections that have a PinState set other than NONE and
            // resume Operations if necessary.
            _executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The query returns every collection whose pin state is not NONE, sorted on
                    // lastAccessedTime, with the flag as given.
                    final List<FilteredCollection> collectionsWithPinState = _databaseUtils
                            .getCollectionsWithoutPinState(FilteredCollection.PinState.NONE, "lastAccessedTime", true);

                    DpsLog.d(DpsLogCategory.PINNING, "Found %d collection(s) that have a pin state",
                            collectionsWithPinState.size());

                    for (final FilteredCollection collection : collectionsWithPinState) {
                        // A collection that fails the entitlement check is unpinned even if its
                        // pin had completed. Only PIN_IN_PROGRESS collections are resumed, and
                        // other pinned states are left as they are.
                        if (!collection.isEntitled(true)) {
                            unpinCollection(collection);
                        } else if (collection.isPinStateSet(FilteredCollection.PinState.PIN_IN_PROGRESS)) {
                            final List<CollectionElement> collectionElements = _databaseUtils
                                    .getCollectionElementsWithContentElement(collection);

                            // pinCollection needs a CollectionElement to build the operation, so a
                            // collection without one is skipped and stays in PIN_IN_PROGRESS.
                            if (collectionElements.isEmpty()) {
                                DpsLog.e(DpsLogCategory.PINNING, "Failed to find a CollectionElement " +
                                    "containing a PIN_IN_PROGRESS Collection. Unable to resume pinning. %s",
                                        collection.getId());
                                continue;
                            }

                            DpsLog.d(DpsLogCategory.PINNING, "Resuming pinning of FilteredCollection %s",
                                    collection.getId());

                            // When several elements contain the collection, the first one returned
                            // is used. That element's isTopLevelCollection later decides whether
                            // notifications are shown.
                            pinCollection(collectionElements.get(0), collection);
                        }
                    }
                }
            });
        }
    }

    /**
     * Pause the top pin operation in the stack if it exists. No need to pause anyone else since
     * there should be only one active download.
     */
    public synchronized void pauseDownloads() {
        // Only the top entry is paused, because pinCollection pauses the previous top whenever a
        // new one is pushed. The entries below the top are already paused.
        if (!_pendingCollectionsStack.isEmpty()) {
            final CollectionToPin collectionToPin = _pendingCollectionsStack.peek();
            final PinCollectionOperationList pinOperation = _pendingPinOperationsMap.get(collectionToPin.collection);

            if (pinOperation == null) {
                DpsLog.w(DpsLogCategory.PINNING,
                        "Unable to pause pin Operation. Could not locate operation for FilteredCollection %s",
                        collectionToPin.collection.getId());
            } else {
                DpsLog.d(DpsLogCategory.PINNING,
                        "Pausing pin manager download for FilteredCollection %s",
                        collectionToPin.collection.getId());

                pinOperation.pause();
            }
        } else {
            DpsLog.v(DpsLogCategory.PINNING,
                    "Pin manager received pause request. Nothing to pause in pin manager.");
        }
    }

    /**
     * Resume the top pin operation in the stack if it exists. No need to resume anyone else since
     * there should be only one active download.
     */
    public synchronized void resumeDownloads() {
        if (!_pendingCollectionsStack.isEmpty()) {
            final CollectionToPin collectionToPin = _pendingCollectionsStack.peek();
            final PinCollectionOperationList pinOperation = _pendingPinOperationsMap.get(collectionToPin.collection);

            if (pinOperation == null) {
                DpsLog.w(DpsLogCategory.PINNING,
                        "Unable to resume pin Operation. Could not locate operation for FilteredCollection %s",
                        collectionToPin.collection.getId());
            } else {
                DpsLog.d(DpsLogCategory.PINNING,
                        "Resuming pin manager download for FilteredCollection %s",
                        collectionToPin.collection.getId());

                pinOperation.resume();
            }
        } else {
            DpsLog.v(DpsLogCategory.PINNING,
                    "Pin manager received resume request. Nothing to resume in pin manager.");
        }
    }

    /**
     * Requests that the specified collection be pinned to the device.
     *
     * @param collectionElement CollectionElement containing the collection
     * @param collection FilteredCollection to pin
     * @return the pin Operation for the collection
     */
    public synchronized Operation pinCollection(final CollectionElement collectionElement,
                                                final FilteredCollection collection) {
        // The whole method holds the PinManager lock, so the stack and the map change together.
        // Handlers that later call back in on another thread wait for it to finish.
        final String collectionId = collection.getId();

        DpsLog.i(DpsLogCategory.PINNING,
                "Requesting FilteredCollection become pinned: %s", collectionId);

        PinCollectionOperationList operation = null;
        CollectionToPin topOfStack = null;
        // The search runs from the top of the stack down and compares collections by reference. An
        // equal but distinct FilteredCollection object is treated as a new request.
        int topOfStackIndex = -1;

        // Try to find a matching FilteredCollection in the stack
        for (int i = _pendingCollectionsStack.size() - 1; i >= 0; i--) {
            final CollectionToPin cTP = _pendingCollectionsStack.get(i);

            if (cTP.collection != collection) {
                continue;
            }

            topOfStack = cTP;
            topOfStackIndex = i;

            // The operation is looked up in the map, not on the entry. A FAILED operation that was
            // replaced, or one removed through unpin, therefore does not count.
            operation = _pendingPinOperationsMap.get(topOfStack.collection);

            DpsLog.d(DpsLogCategory.PINNING,
                    "Found matching FilteredCollection at index %d for FilteredCollection %s",
                    i, collectionId);

            if (operation == null) {
                DpsLog.w(DpsLogCategory.PINNING, "Found a matching FilteredCollection but not a " +
                        "matching Operation when trying to pin FilteredCollection %s", collectionId);
            }

            break;
        }

        boolean shouldStartNewOperation = false;
        FilteredCollection collectionToPause = null;

        // This collection was found in the stack and has a matching Operation.
        if (topOfStack != null && operation != null) {
            // Example: with stack [A, B, C] (C on top) and a request for A, A is found at index 0.
            // C becomes collectionToPause, index 0 is removed and A is pushed, giving [B, C, A].
            final boolean isSameCollectionAsTopOfStack = _pendingCollectionsStack.peek().collection == topOfStack.collection;

            // Only allow the active pinning Operation to proceed. Pause the last one.
            if (!isSameCollectionAsTopOfStack) {
                collectionToPause = _pendingCollectionsStack.peek().collection;
                _pendingCollectionsStack.remove(topOfStackIndex);
                _pendingCollectionsStack.push(topOfStack);
            }

            // Resume or restart the Operation
            if (operation.getState() == OperationState.FAILED) {
                // A failed operation is not resumed. Its map entry is dropped so that a new
                // operation replaces it below, and that keeps the old removed handler's identity
                // check from acting on it.
                DpsLog.d(DpsLogCategory.PINNING,
                        "Matching Operation previously failed to pin. Creating a new Operation for collection %s",
                        collectionId);
                _pendingPinOperationsMap.remove(topOfStack.collection);
                shouldStartNewOperation = true;
            } else {
                DpsLog.d(DpsLogCategory.PINNING, "Resuming Operation with state %s and was not " +
                                "at the top of the stack for collection %s", operation.getState(),
                        collectionId);
                // This path is also taken when the entry was already on top, so repeated requests
                // for the running collection only resume its operation.
                operation.resume();
            }
        } else {
            // This branch is taken when no entry matched, and also when an entry matched but had
            // no operation in the map. Either way a fresh entry is pushed on top.
            DpsLog.d(DpsLogCategory.PINNING, "Matching Operation was not found in the stack. Starting " +
                    "a new pin Operation for collection %s", collectionId);
            shouldStartNewOperation = true;

            if (!_pendingCollectionsStack.isEmpty()) {
                collectionToPause = _pendingCollectionsStack.peek().collection;
            }

            topOfStack = new CollectionToPin(collectionElement, collection);
            _pendingCollectionsStack.push(topOfStack);

            // Network monitoring starts with every new entry and stops only in
            // removeCollectionAndBeginNextPinInStack, once the stack is empty.
            _networkUtils.monitorNetworkState(this);
        }

        // Pause the last Operation
        if (collectionToPause != null) {
            // The paused collection keeps its place in the stack and its operation in the map, so
            // removeCollectionAndBeginNextPinInStack can resume it later.
            final PinCollectionOperationList pinOperation = _pendingPinOperationsMap.get(collectionToPause);

            if (pinOperation != null) {
                DpsLog.d(DpsLogCategory.PINNING,
                        "Pausing pin Operation from collection %s", pinOperation.getCollection().getId());

                pinOperation.pause();
            } else {
                DpsLog.w(DpsLogCategory.PINNING, "We have a collection to pause but an Operation " +
                        "was not found for collection %s", collectionToPause.getId());
            }
        }

        if (shouldStartNewOperation) {
            DpsLog.d(DpsLogCategory.PINNING, "Starting a new pin Operation for collection %s", collectionId);

            // The new operation is built from the element and collection passed to this call, not
            // from the fields of the entry found in the stack.
            operation = _operationFactory.createPinCollectionOperationList(collectionElement, collection);
            final PinCollectionOperationList finalOperation = operation;

            // Listeners are added while holding the lock in pinCollection().
            topOfStack.setOperation(operation,

                    // Removed Handler
                    new Handler<Operation<OperationProgress>>() {
                        @Override
                        public void onDispatch(Operation<OperationProgress> operation) {
                            synchronized (PinManager.this) {
                                // The operation is acted on only if it is still the one mapped to
                                // this collection. A replaced or already removed operation only
                                // logs, and the notification display is still refreshed.
                                if (_pendingPinOperationsMap.get(collection) == operation) {
                                    final OperationState state = operation.getState();

                                    // An operation that is FAILED before the collection reaches
                                    // PINNED_WITH_ERROR stays in the map and on the stack.
                                    // retryPinningIfNecessary, or a new pinCollection call, later
                                    // replaces it.
                                    if (state == OperationState.FAILED &&
                                            !collection.isPinStateSet(FilteredCollection.PinState.PINNED_WITH_ERROR)) {
                                        // The operation is failing but the pin state has not yet been set so we
                                        // have not finished downloading. Keep the Operation for a possible retry.
                                        DpsLog.d(DpsLogCategory.PINNING, "Pin Operation failed. " +
                                                        "Keeping Operation to retry later for collection %s",
                                            collectionId);
                                    } else {
                                        // Stop displaying the collection's status on the UI because we are
                                        // done downloading or done retrying.
                                        DpsLog.d(DpsLogCategory.PINNING,
                                                "Pin Operation completed with state %s for collection %s",
                                                state, collectionId);
                                        // This runs under the same lock this handler already
                                        // holds, and it may call pinCollection for the next entry.
                                        // The next pin can therefore start from inside this
                                        // callback.
                                        removeCollectionAndBeginNextPinInStack(collection);
                                    }

                                    // Notifications and analytics are sent only for collections
                                    // that are not top-level. A kept-for-retry failure still
                                    // reports its failure type here.
                                    if (!collectionElement.isTopLevelCollection()) {
                                        if (state == OperationState.COMPLETED) {
                                            _collectionEvents.trackDownloadCompleteByPinning(collection);
                                            _pinUtils.showDownloadCompletedNotification(collection);
                                        }
                                        else if(state == OperationState.FAILED) {
                                            // FULL_DISK and OTHER show the same content-not-found
                                            // notification and differ only in the analytics event.
                                            // NETWORK records no event.
                                            ExceptionUtils.DownloadFailureType failureType = _exceptionUtils
                                                    .getDownloadFailureType(operation.getThrowable());
                                            switch(failureType) {
                                                case NETWORK:
                                                    _pinUtils.showDownloadFailedNoInternetNotification(collection);
                                                    break;
                                                case FULL_DISK:
                                                    _pinUtils.showDownloadFailedContentNotFoundNotification(collection);
                                                    _collectionEvents.trackDownloadTerminatedByNoStorage(collection);

                                                    break;
                                                case OTHER:
                                                    _pinUtils.showDownloadFailedContentNotFoundNotification(collection);
                                                    _collectionEvents.trackDownloadTerminatedByError(collection);
                                                    break;
                                                default:
                                                    DpsLog.e(DpsLogCategory.PINNING, "Unhandled failure type " + failureType);
                                                    break;
                                            }
                                        }
                                    }
                                } else {
                                    DpsLog.w(DpsLogCategory.PINNING,
                                            "Operation completed but was not found in the pending Operations map. %s",
                                            collectionId);
                                }
                                // The display is refreshed on every removal, including a stale or
                                // kept-for-retry one, so it reflects the current map and stack.
                                PinNotificationService.updateNotificationDisplay();
                            }
                        }
                    },

                    // State Changed Handler
                    new Handler<Operation<OperationProgress>>() {
                        @Override
                        public void onDispatch(Operation<OperationProgress> operation) {
                            // Only the transition to ACTIVE refreshes the notification display.
                            // Progress updates are handled by the separate handler below.
                            final OperationState state = operation.getState();
                            switch (state) {
                                case ACTIVE:
                                    PinNotificationService.updateNotificationDisplay();
                                    break;
                            }
                        }
                    },

                    // Progress Changed Handler
                    new Handler<Operation<OperationProgress>>() {
                        @Override
                        public void onDispatch(Operation<OperationProgress> operation) {
                            PinNotificationService.updateNotificationProgress();
                        }
                    });

            // Track this Operation in the _pendingPinOperationsMap map.
            _pendingPinOperationsMap.put(collection, operation);

            // Listeners of this signal can already find the operation through getPinOperation,
            // because it is put in the map first.
            _operationAddedSignal.dispatch(collection);

            // start runs while the lock is still held. A removed dispatch raised during start
            // would come back here on the same thread, since the lock is reentrant.
            try {
                finalOperation.start();
            } catch (Operation.DoubleStartException e) {
                DpsLog.wtf(DpsLogCategory.PINNING, "Double starting a newly created Operation.");
            }
        }

        // This returns the new operation, the resumed one, or null when a matching entry had no
        // operation. That last case also starts a new operation, so null is returned only when
        // creation fails.
        return operation;
    }

    /**
     * Un-pins the specified FilteredCollection.
     *
     * @param collection FilteredCollection to unpin
     * @return Operation that will unpin the collection
     */
    public Operation unpinCollection(final FilteredCollection collection) {
        // The lock is taken only around the stack and map changes. The unpin operation is then run
        // outside it.
        DpsLog.i(DpsLogCategory.PINNING, "Requesting collection become unpinned: %s",
                collection.getId());

        synchronized (this) {
            if (_pendingPinOperationsMap.containsKey(collection)) {
                final Operation operation = _pendingPinOperationsMap.get(collection);
                // The operation is cancelled before the collection leaves the map. If the removed
                // handler runs during cancel, it can still match the operation and pop the stack
                // itself, and the call below then finds nothing to remove.
                operation.cancel();

                removeCollectionAndBeginNextPinInStack(collection);
            }
        }

        // The unpin operation is resumed even when no pin was pending, so an already pinned
        // collection is also cleared.
        Operation op = collection.getOrCreateUnpinOperation();
        op.resume();

        return op;
    }

    /**
     * The stored preflight account is cleared before the background work, so the constructor's
     * check sees no account info if the app restarts before this finishes.
     */
    public void unpinAllCollections() {
        DpsLog.d(DpsLogCategory.PINNING,
                "Unpinning requested - for clearing all collections");

        _preferenceService.setString("PreflightAccountInfo", null);

        _executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<FilteredCollection> collectionsWithPinState =
                        _databaseUtils.getCollectionsWithoutPinState(
                                FilteredCollection.PinState.NONE, "lastAccessedTime", true);

                for (FilteredCollection collection : collectionsWithPinState) {
                    // Each collection in the list goes through unpinCollection, which takes the
                    // PinManager lock for each one on the executor thread.
                    if (!collection.isPinStateSet(FilteredCollection.PinState.NONE)) {
                        unpinCollection(collection);
                    }
                }

                // In preflight mode, after the loop, the current user's Adobe ID is stored. The
                // next startup then skips the unpin-all path while a user profile exists.
                if (MainApplication.isPreflight()) {
                    AdobeAuthUserProfile userProfile = AdobeUXAuthManager.getSharedAuthManager().getUserProfile();

                    if (userProfile != null) {
                        _preferenceService.setString(
                                "PreflightAccountInfo",
                                userProfile.getAdobeID());
                    }
                }
            }
        });

    }

    public void unpinNonEntitledCollections() {
        DpsLog.d(DpsLogCategory.PINNING,
                "Unpinning requested - for clearing collections that are not entitled");

        _executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<FilteredCollection> collectionsWithPinState =
                        _databaseUtils.getCollectionsWithoutPinState(
                                FilteredCollection.PinState.NONE, "lastAccessedTime", true);

                for (FilteredCollection collection : collectionsWithPinState) {
                    // The no-argument entitlement check is used here, whereas the startup scan
                    // uses isEntitled(true).
                    if (!collection.isEntitled()) {
                        unpinCollection(collection);
                    }
                }
            }
        });
    }

    /**
     * Remove the supplied FilteredCollection from the pin stack and resume the next collection in
     * the Pin Stack if one exists. If no more pin operations exist, stop listening to network
     * changes.
     *
     * @param collection FilteredCollection to remove
     */
    private synchronized void removeCollectionAndBeginNextPinInStack(FilteredCollection collection) {
        // The map entry is removed before the stack is searched. When the next entry is resumed
        // below, this collection can no longer be chosen again.
        _pendingPinOperationsMap.remove(collection);

        boolean collectionRemoved = false;
        // The scan runs from the bottom and removes only the first entry that matches by
        // reference.
        for (int i = 0; i <= _pendingCollectionsStack.size() - 1; i++) {
            final CollectionToPin collectionToPin = _pendingCollectionsStack.get(i);

            if (collectionToPin.collection == collection) {
                _pendingCollectionsStack.remove(collectionToPin);
                collectionRemoved = true;
                break;
            }
        }

        // If the stack is not empty, the new top is handed to pinCollection. pinCollection resumes
        // that operation, or replaces it if it is FAILED.
        if (!_pendingCollectionsStack.isEmpty()) {
            final CollectionToPin next = _pendingCollectionsStack.peek();
            final Operation nextOperation = _pendingPinOperationsMap.get(next.collection);
            if (nextOperation != null) {
                // When the collection was not on the stack, the current top is left as it is,
                // because removing something absent did not change which entry is on top.
                if (collectionRemoved) {
                    DpsLog.d(DpsLogCategory.PINNING,
                            "Resuming or retrying next pin operation in the stack for collection %s",
                            next.collection.getId());
                    // pinCollection takes the same monitor again, which is allowed because it is
                    // reentrant. The top entry is found at the top, so nothing is pushed or
                    // paused.
                    pinCollection(next.collectionElement, next.collection);
                } else {
                    DpsLog.d(DpsLogCategory.PINNING, "Not resuming next pin operation in the " +
                                    "stack because the collection to remove was not found - collection %s",
                            next.collection.getId());
                }
            } else {
                DpsLog.w(DpsLogCategory.PINNING,
                        "Next operation in the stack did not match an existing Operation - collection %s",
                        next.collection.getId());
            }
        } else {
            // Monitoring stops only once the stack is empty, so it matches the monitorNetworkState
            // call made for each new entry.
            _networkUtils.stopMonitoringNetworkState(this);
            DpsLog.d(DpsLogCategory.PINNING, "Pin stack is empty. Done downloading pinned collections.");
        }
    }

    /**
     * The collection is dispatched after its operation is mapped and before it starts.
     */
    public Signal<FilteredCollection> getOperationAddedSignal() {
        return _operationAddedSignal;
    }

    /**
     * Returns the pin Operation for a given FilteredCollection.
     * @param collection FilteredCollection to look up
     * @return the pin Operation, or null if no operation exists for the collection.
     */
    public synchronized PinCollectionOperationList getPinOperation(FilteredCollection collection) {
        // The result is null both when the collection was never pinned and when its operation has
        // already been removed on completion or unpin.
        return _pendingPinOperationsMap.get(collection);
    }

    /**
     * Returns the top collection in the pin stack or null if the pin stack is empty. This does not
     * return top-level collections.
     */
    public synchronized CollectionToPin getTopPinCollection() {
        // A top-level collection on top gives null even if entries below it are not top-level. The
        // top is not skipped.
        CollectionToPin topCollection = null;
        if (!_pendingCollectionsStack.isEmpty()) {
            topCollection = _pendingCollectionsStack.peek();
            if (topCollection.isTopLevelCollection()) {
                topCollection = null;
            }
        }

        return topCollection;
    }

    /**
     * Returns a shallow copy of the FilteredCollection Stack. Filters out all top-level collections.
     * @return A copy of the FilteredCollection pin stack.
     */
    public synchronized Stack<CollectionToPin> getPendingCollectionsClone() {
        // The clone copies only the stack, so filtering it leaves the real stack unchanged. The
        // entries themselves are shared with the original.
        final Stack<CollectionToPin> copy = (Stack<CollectionToPin>) _pendingCollectionsStack.clone();

        final Iterator<CollectionToPin> iterator = copy.iterator();
        while (iterator.hasNext()) {
            final CollectionToPin collectionToPin = iterator.next();
            if (collectionToPin.isTopLevelCollection()) {
                // Every top-level entry is removed, wherever it sits in the copy, and the
                // remaining entries keep their relative order.
                iterator.remove();
            }
        }

        return copy;
    }

    /**
     * Only the top entry is checked, because it is the only one meant to be active. Paused entries
     * below it are retried only when they reach the top.
     */
    private synchronized void retryPinningIfNecessary() {
        if (!_pendingCollectionsStack.isEmpty()) {
            final CollectionToPin collectionToPin = _pendingCollectionsStack.peek();
            final Operation operation = _pendingPinOperationsMap.get(collectionToPin.collection);
            // Only a FAILED operation is retried. A paused or active top, or a top with no mapped
            // operation, is left alone.
            if (operation != null && operation.getState() == OperationState.FAILED) {
                pinCollection(collectionToPin.collectionElement, collectionToPin.collection);
            }
        }
    }
}
