package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.utils.ModificationKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps an owner's registered operations. An owner creates one and forwards the
 * {@link OperationOwner} calls to it; a subclass may override
 * {@link #onStateChangingOperationChange} to publish changes of the current state-changing
 * operation.
 */
public class OperationOwnerDelegate implements OperationOwner {
    private final Object _lock;
    private final List<Operation<?>> _operations = new ArrayList<>();

    /**
     * @param lock the object to synchronize the bookkeeping on, or null for the delegate itself
     */
    public OperationOwnerDelegate(Object lock) {
        _lock = lock != null ? lock : this;
    }

    @Override
    public Operation<?> getCurrentStateChangingOperation() {
        synchronized (_lock) {
            return findCurrentStateChangingOperation();
        }
    }

    @Override
    public void registerOperation(Operation<?> operation) {
        final Operation<?> oldValue;
        final Operation<?> newValue;
        synchronized (_lock) {
            oldValue = findCurrentStateChangingOperation();
            if (!_operations.contains(operation)) {
                _operations.add(operation);
            }
            newValue = findCurrentStateChangingOperation();
        }
        if (oldValue != newValue) {
            onStateChangingOperationChange(oldValue, newValue);
        }
    }

    @Override
    public void operationComplete(Operation<?> operation) {
        final Operation<?> oldValue;
        final Operation<?> newValue;
        synchronized (_lock) {
            oldValue = findCurrentStateChangingOperation();
            _operations.remove(operation);
            newValue = findCurrentStateChangingOperation();
        }
        if (oldValue != newValue) {
            onStateChangingOperationChange(oldValue, newValue);
        }
    }

    @Override
    public boolean validateKey(ModificationKey key) {
        synchronized (_lock) {
            for (Operation<?> operation : _operations) {
                if (operation.isStateChanging() && operation.getKey() == key) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Called, outside the lock, after the current state-changing operation changed.
     */
    protected void onStateChangingOperationChange(Operation oldValue, Operation newValue) {
    }

    private Operation<?> findCurrentStateChangingOperation() {
        for (Operation<?> operation : _operations) {
            if (operation.isStateChanging()) {
                return operation;
            }
        }
        return null;
    }
}
