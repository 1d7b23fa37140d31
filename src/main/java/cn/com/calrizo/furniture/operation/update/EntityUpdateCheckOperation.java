package cn.com.calrizo.furniture.operation.update;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.Entity;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.operation.refresh.EntityRefreshOperation;

/**
 * Checks the entity an unversioned reference points at for a newer version: its refresh stores a
 * new version and points the reference's latest at it when the service has one; the check then
 * makes the latest version current and clears the reference's update flags. A check the flags
 * only ask to try (not force) may fail without failing the operation; the flags stay set for the
 * next check.
 */
public class EntityUpdateCheckOperation<T extends Entity> extends Operation<OperationProgress> {
    protected final UnversionedReference<T> _reference;

    public EntityUpdateCheckOperation(UnversionedReference<T> reference) {
        super(true);
        _reference = reference;
    }

    @Override
    protected void doWork() throws Throwable {
        EntityRefreshOperation refresh = _reference.getCurrent().refresh();
        refresh.waitForCompletion();
        if (refresh.getState() != OperationState.COMPLETED) {
            if (isOnlyTried()) {
                DpsLog.w(DpsLogCategory.MODEL, refresh.getThrowable(), "Update check of %s failed, to be tried again", _reference.getId());
                return;
            }
            throw refresh.getThrowable();
        }
        T latest = _reference.getLatest();
        if (latest != null) {
            _reference.setCurrent(latest);
        }
        clearFlags();
        _reference.persist();
    }

    /**
     * Whether the reference's flags only ask to try this check.
     */
    protected boolean isOnlyTried() {
        return _reference.isTryAutoUpdate() && !_reference.isForceAutoUpdate();
    }

    /**
     * Clears the reference's flags that asked for this check.
     */
    protected void clearFlags() {
        _reference.setForceAutoUpdate(false);
        _reference.setTryAutoUpdate(false);
    }

    @Override
    public String getThreadDescription() {
        return _reference.getId();
    }
}
