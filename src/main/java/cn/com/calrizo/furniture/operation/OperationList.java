package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.operation.exceptions.OperationException;
import cn.com.calrizo.furniture.signal.Signal;

/**
 * Runs its items one after the other. For each item that needs to perform its operation, the list
 * submits it (the item starts or resumes the operation) and waits for it. When an operation fails
 * or is cancelled, the list calls the item's onFailure and fails with the operation's throwable;
 * the remaining items do not run.
 * <p>
 * The list is pausable and cancelable: pause and cancel reach the running item's operation, and
 * the list stops before its next item. A resumed list goes on with the item it stopped at.
 * The list reports the progress of the running item's operation.
 */
public abstract class OperationList extends Operation<OperationProgress> {
    /**
     * One step of a list (or bucket).
     */
    public interface OperationListItem {
        /**
         * @return false to skip this step
         */
        boolean needsToPerformOperation();

        /**
         * Starts or resumes the step's operation and returns it.
         */
        Operation<OperationProgress> submitOperation() throws Exception;

        /**
         * Called on the list's thread when the step's operation failed or was cancelled.
         */
        void onFailure(Operation op) throws Exception;
    }

    private final Signal.Handler<Operation<OperationProgress>> _progressHandler = new Signal.Handler<Operation<OperationProgress>>() {
        @Override
        public void onDispatch(Operation<OperationProgress> operation) {
            setProgress(operation.getProgress());
        }
    };

    private OperationListItem[] _items;
    private int _index;
    private volatile Operation<OperationProgress> _current;

    protected OperationList() {
        super(false);
        _isCancelable = true;
        _isPausable = true;
    }

    /**
     * @return the steps, in order. Called once, when the list first runs.
     */
    protected abstract OperationListItem[] getItems();

    @Override
    protected void doWork() throws Throwable {
        if (_items == null) {
            _items = getItems();
        }
        while (_index < _items.length) {
            checkForInterruption();
            final OperationListItem item = _items[_index];
            Operation<OperationProgress> operation = _current;
            if (operation == null) {
                if (!item.needsToPerformOperation()) {
                    _index++;
                    continue;
                }
                operation = item.submitOperation();
                operation.getProgressSignal().add(_progressHandler);
                _current = operation;
                passOnInterruption(operation);
            } else {
                // Paused together with this list.
                operation.resume();
            }
            operation.waitUntilSettled();
            if (operation.getState() == OperationState.PAUSED) {
                // Throws when this list is paused too; otherwise the loop resumes the operation.
                checkForInterruption();
                continue;
            }
            operation.getProgressSignal().remove(_progressHandler);
            _current = null;
            if (operation.getState() != OperationState.COMPLETED) {
                // The index stays, so a list paused meanwhile submits this item again on resume;
                // an operation ended by this list's own pause or cancel is no failure of the item.
                checkForInterruption();
                item.onFailure(operation);
                throw failureOf(operation);
            }
            _index++;
        }
    }

    @Override
    public void pause() {
        super.pause();
        final Operation<OperationProgress> current = _current;
        if (current != null) {
            current.pause();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        final Operation<OperationProgress> current = _current;
        if (current != null) {
            current.cancel();
        }
    }

    static Throwable failureOf(Operation<?> operation) {
        final Throwable throwable = operation.getThrowable();
        return throwable != null ? throwable
                : new OperationException(ViewerExceptionCode.OPERATION_INTERRUPTED, operation + " ended " + operation.getState());
    }
}
