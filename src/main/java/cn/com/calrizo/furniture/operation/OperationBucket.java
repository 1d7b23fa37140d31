package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.signal.Signal;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its items together: it submits every item that needs to perform its operation (the item
 * starts or resumes it), then waits for all of them. Each operation that failed or was cancelled
 * gets its item's onFailure, and the bucket then fails with the first such operation's throwable.
 * <p>
 * The bucket is pausable and cancelable: pause and cancel reach every unfinished operation, and a
 * resumed bucket resumes them. It reports the progress of whichever operation reported last.
 */
public abstract class OperationBucket extends Operation<OperationProgress> {
    private final Signal.Handler<Operation<OperationProgress>> _progressHandler = new Signal.Handler<Operation<OperationProgress>>() {
        @Override
        public void onDispatch(Operation<OperationProgress> operation) {
            setProgress(operation.getProgress());
        }
    };

    private final List<OperationList.OperationListItem> _submittedItems = new ArrayList<>();
    private final List<Operation<OperationProgress>> _operations = new ArrayList<>();
    private OperationList.OperationListItem[] _items;
    private int _submitIndex;

    protected OperationBucket() {
        super(false);
        _isCancelable = true;
        _isPausable = true;
    }

    /**
     * @return the items to run together. Called once, when the bucket first runs.
     */
    protected abstract OperationList.OperationListItem[] getItems();

    @Override
    protected void doWork() throws Throwable {
        if (_items == null) {
            _items = getItems();
        }
        while (true) {
            // Operations paused together with this bucket, or by someone else, run on.
            for (Operation<OperationProgress> operation : getOperations()) {
                operation.resume();
            }
            while (_submitIndex < _items.length) {
                checkForInterruption();
                final OperationList.OperationListItem item = _items[_submitIndex++];
                if (item.needsToPerformOperation()) {
                    final Operation<OperationProgress> operation = item.submitOperation();
                    operation.getProgressSignal().add(_progressHandler);
                    synchronized (_operations) {
                        _submittedItems.add(item);
                        _operations.add(operation);
                    }
                    passOnInterruption(operation);
                }
            }
            boolean paused = false;
            for (Operation<OperationProgress> operation : getOperations()) {
                operation.waitUntilSettled();
                paused |= operation.getState() == OperationState.PAUSED;
            }
            if (!paused) {
                break;
            }
            checkForInterruption();
        }

        // Operations ended by this bucket's own cancel are no failure of their items.
        checkForInterruption();
        Throwable failure = null;
        for (int i = 0; i < _operations.size(); i++) {
            final Operation<OperationProgress> operation = _operations.get(i);
            operation.getProgressSignal().remove(_progressHandler);
            if (operation.getState() != OperationState.COMPLETED) {
                _submittedItems.get(i).onFailure(operation);
                if (failure == null) {
                    failure = OperationList.failureOf(operation);
                }
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    @Override
    public void pause() {
        super.pause();
        for (Operation<OperationProgress> operation : getOperations()) {
            operation.pause();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        for (Operation<OperationProgress> operation : getOperations()) {
            operation.cancel();
        }
    }

    private List<Operation<OperationProgress>> getOperations() {
        synchronized (_operations) {
            return new ArrayList<>(_operations);
        }
    }
}
