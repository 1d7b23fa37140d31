/*
 * Sets a purgeable item's last-accessed time and then persists the item, so the stored row carries
 * the new time.
 */
package cn.com.calrizo.furniture.operation.purge;

import cn.com.calrizo.furniture.model.Purgeable;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;

/**
 * Records when a purgeable item was last accessed, which orders the purge.
 */
public class UpdateAccessedTimeOperation extends Operation<OperationProgress> {
    private final Purgeable _purgeable;
    private final long _accessedTime;

    public UpdateAccessedTimeOperation(Purgeable purgeable, long accessedTime) {
        super(true);
        _purgeable = purgeable;
        _accessedTime = accessedTime;
    }

    @Override
    protected void doWork() throws Throwable {
        // The time is set before persist runs; the other two arguments are passed to the setter as
        // they stand.
        _purgeable.setLastAccessedTime(_key, this, _accessedTime);
        // Without this call the new time would stay on the in-memory object only.
        _purgeable.persist();
    }

    @Override
    public String getThreadDescription() {
        return _purgeable.getId();
    }
}
