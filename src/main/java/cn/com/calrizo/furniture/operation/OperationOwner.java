package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.utils.ModificationKey;

/**
 * An object that operations work on. Operations register with their owner while they run; the
 * owner's keyed setters accept only the {@link ModificationKey} of a registered state-changing
 * operation. {@link OperationOwnerDelegate} implements the bookkeeping.
 */
public interface OperationOwner {
    /**
     * @return the earliest registered state-changing operation that has not completed, or null
     */
    Operation<?> getCurrentStateChangingOperation();

    void registerOperation(Operation<?> operation);

    /**
     * Called by a registered operation when it reaches a final state.
     */
    void operationComplete(Operation<?> operation);

    /**
     * @return true if the key is that of a registered state-changing operation
     */
    boolean validateKey(ModificationKey key);
}
