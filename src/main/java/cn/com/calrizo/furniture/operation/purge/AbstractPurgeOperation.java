package cn.com.calrizo.furniture.operation.purge;

import cn.com.calrizo.furniture.model.Purgeable;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;

/**
 * Removes a purgeable item's downloaded content.
 */
public abstract class AbstractPurgeOperation extends Operation<OperationProgress> {
    protected final Purgeable _purgeable;

    protected AbstractPurgeOperation(Purgeable purgeable) {
        super(true);
        _purgeable = purgeable;
    }

    @Override
    protected void doWork() throws Throwable {
        // GAP: model
    }

    @Override
    public String getThreadDescription() {
        return _purgeable.getId();
    }
}
