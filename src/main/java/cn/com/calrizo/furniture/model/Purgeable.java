package cn.com.calrizo.furniture.model;

import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationOwner;
import cn.com.calrizo.furniture.utils.ModificationKey;

import java.sql.SQLException;

/**
 * Stored content whose files may be purged from the device when it has not been used for a while.
 */
public interface Purgeable extends OperationOwner {

    String getId();

    /**
     * Returns the time, in milliseconds, the content was last accessed.
     */
    long getLastAccessedTime();

    /**
     * Records the time the content was last accessed. The key must be the one of the operation
     * that owns the change.
     */
    void setLastAccessedTime(ModificationKey key, Operation<?> operation, long lastAccessedTime);

    void persist() throws SQLException;
}
