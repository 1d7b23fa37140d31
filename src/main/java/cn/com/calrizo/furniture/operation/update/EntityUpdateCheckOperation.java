package cn.com.calrizo.furniture.operation.update;

import cn.com.calrizo.furniture.model.Entity;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.operation.refresh.EntityRefreshOperation;

/**
 * Checks the entity an unversioned reference points at for a newer version: its refresh stores a
 * new version and points the reference's latest at it when the service has one.
 */
public class EntityUpdateCheckOperation<T extends Entity> extends Operation<OperationProgress> {
    protected final UnversionedReference<T> _reference;

    public EntityUpdateCheckOperation(UnversionedReference<T> reference) {
        super(true);
        _reference = reference;
    }

    @Override
    protected void doWork() throws Throwable {
        // GAP: model
        EntityRefreshOperation refresh = _reference.getCurrent().refresh();
        refresh.waitForCompletion();
        if (refresh.getState() == OperationState.FAILED) {
            throw refresh.getThrowable();
        }
    }

    @Override
    public String getThreadDescription() {
        return _reference.getId();
    }
}
