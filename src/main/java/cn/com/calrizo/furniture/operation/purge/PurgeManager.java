package cn.com.calrizo.furniture.operation.purge;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.Purgeable;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the blockers that keep purgeable content on disk: per item (a pinned collection holding
 * its content) and purge operation blockers that hold off purging altogether.
 */
@Singleton
public class PurgeManager {
    /** Blockers by purgeable id; stored objects are loaded afresh, so ids identify them. */
    private final Map<String, Set<Object>> _purgeBlockers = new HashMap<>();
    private final Set<Object> _purgeOperationBlockers = new HashSet<>();

    @Inject
    OperationFactory _operationFactory;

    @Inject
    public PurgeManager() {
    }

    /**
     * Keeps the purgeable from being purged until the blocker unregisters.
     */
    public synchronized void registerPurgeBlocker(Purgeable purgeable, Object blocker) {
        Set<Object> blockers = _purgeBlockers.get(purgeable.getId());
        if (blockers == null) {
            blockers = new HashSet<>();
            _purgeBlockers.put(purgeable.getId(), blockers);
        }
        blockers.add(keyOf(blocker));
    }

    /**
     * Drops the blocker's hold on the purgeable.
     */
    public synchronized void unregisterPurgeBlocker(Purgeable purgeable, Object blocker, boolean updateAccessedTime, boolean purgeNow) {
        Set<Object> blockers = _purgeBlockers.get(purgeable.getId());
        if (blockers != null && blockers.remove(keyOf(blocker)) && blockers.isEmpty()) {
            _purgeBlockers.remove(purgeable.getId());
        }
        try {
            if (updateAccessedTime) {
                _operationFactory.createUpdateAccessedTimeOperation(purgeable, System.currentTimeMillis()).start();
            }
            if (purgeNow && !_purgeBlockers.containsKey(purgeable.getId()) && _purgeOperationBlockers.isEmpty()) {
                _operationFactory.createPurgeOperation(purgeable).start();
            }
        } catch (Operation.DoubleStartException e) {
            DpsLog.w(DpsLogCategory.OPERATION, e, "Failed to start an operation on %s", purgeable.getId());
        }
    }

    /**
     * Whether any blocker keeps the purgeable from being purged.
     */
    public synchronized boolean isPurgeBlocked(Purgeable purgeable) {
        return _purgeBlockers.containsKey(purgeable.getId());
    }

    /**
     * Holds off every purge until the blocker is removed.
     */
    public synchronized void addPurgeOperationBlocker(Object blocker) {
        _purgeOperationBlockers.add(blocker);
    }

    public synchronized void removePurgeOperationBlocker(Object blocker) {
        _purgeOperationBlockers.remove(blocker);
    }

    private static Object keyOf(Object blocker) {
        return blocker instanceof Purgeable ? ((Purgeable) blocker).getId() : blocker;
    }
}
