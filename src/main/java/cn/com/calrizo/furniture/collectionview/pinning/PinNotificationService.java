package cn.com.calrizo.furniture.collectionview.pinning;

import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.operation.pinning.PinCollectionOperationList;
import cn.com.calrizo.furniture.signal.Signal;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Shows the notification of the collection being pinned and its progress.
 */
public class PinNotificationService {
    private static final int PROGRESS_NOTIFICATION_ID = 2;

    @Inject static Provider<PinManager> _pinManager;
    @Inject static Provider<PinUtils> _pinUtils;

    /**
     * Follows every change of state of the operation shown, as the pin manager's own handler
     * follows the change to active only: a paused pin's notification is removed.
     */
    private static final Signal.Handler<Operation<OperationProgress>> _stateChangedHandler =
            new Signal.Handler<Operation<OperationProgress>>() {
                @Override
                public void onDispatch(Operation<OperationProgress> operation) {
                    updateNotificationDisplay();
                }
            };

    /**
     * Shows, updates or removes the notification as the pin at the top of the pin stack requires:
     * it is shown while that pin's operation is active, with its progress, and removed otherwise.
     */
    public static void updateNotificationDisplay() {
        final PinManager pinManager = _pinManager.get();
        // Under the pin manager's lock, which its removed handler already holds when it calls
        // here: an update that read the operation as active can't post after its removal.
        synchronized (pinManager) {
            final PinUtils pinUtils = _pinUtils.get();
            final PinManager.CollectionToPin top = pinManager.getTopPinCollection();
            final PinCollectionOperationList operation = top == null ? null : top.getOperation();
            if (operation == null || operation.getState() != OperationState.ACTIVE) {
                pinUtils.getNotificationManager().cancel(PROGRESS_NOTIFICATION_ID);
                return;
            }
            operation.getStateChangeSignal().add(_stateChangedHandler);
            final OperationProgress progress = operation.getProgress();
            final long max = progress == null ? 0 : progress.getMaxProgress();
            pinUtils.getNotificationManager().notify(PROGRESS_NOTIFICATION_ID, pinUtils
                    .createNotificationBuilder(android.R.drawable.stat_sys_download, top.collection.getTitle(),
                            R.string.pin_notification_in_progress)
                    .setOngoing(true)
                    .setProgress((int) max, max == 0 ? 0 : (int) progress.getCurrentProgress(), max == 0)
                    .build());
        }
    }

    /**
     * Updates the progress the notification shows.
     */
    public static void updateNotificationProgress() {
        updateNotificationDisplay();
    }
}
