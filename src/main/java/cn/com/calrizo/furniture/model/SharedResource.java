package cn.com.calrizo.furniture.model;

import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationOwnerDelegate;
import cn.com.calrizo.furniture.persistence.ApplicationOpenHelper;
import cn.com.calrizo.furniture.utils.ModificationKey;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * A set of files that several articles share, stored once on the device.
 */
@DatabaseTable(tableName = "SharedResource")
public class SharedResource implements Purgeable {

    public static final Object DATABASE_LOCK = new Object();

    @Inject
    static ApplicationOpenHelper _openHelper;

    @DatabaseField(id = true, columnName = "id")
    private String _id;

    @DatabaseField(columnName = "href")
    private String _href;

    @DatabaseField(columnName = "lastAccessedTime")
    private long _lastAccessedTime;

    private final OperationOwnerDelegate _operationOwnerDelegate = new OperationOwnerDelegate(null);

    SharedResource() {
    }

    public SharedResource(String id, String href) {
        _id = id;
        _href = href;
    }

    public static Dao<SharedResource, String> getDao() throws SQLException {
        return _openHelper.getDao(SharedResource.class);
    }

    @Override
    public String getId() {
        return _id;
    }

    /**
     * Returns the href the resource's manifest is fetched from.
     */
    public String getHref() {
        return _href;
    }

    @Override
    public synchronized long getLastAccessedTime() {
        return _lastAccessedTime;
    }

    @Override
    public synchronized void setLastAccessedTime(ModificationKey key, Operation<?> operation, long lastAccessedTime) {
        if (!validateKey(key)) {
            throw new IllegalStateException("Invalid modification key for " + _id);
        }
        _lastAccessedTime = lastAccessedTime;
    }

    @Override
    public void persist() throws SQLException {
        synchronized (DATABASE_LOCK) {
            getDao().createOrUpdate(this);
        }
    }

    @Override
    public Operation<?> getCurrentStateChangingOperation() {
        return _operationOwnerDelegate.getCurrentStateChangingOperation();
    }

    @Override
    public void registerOperation(Operation<?> operation) {
        _operationOwnerDelegate.registerOperation(operation);
    }

    @Override
    public void operationComplete(Operation<?> operation) {
        _operationOwnerDelegate.operationComplete(operation);
    }

    @Override
    public boolean validateKey(ModificationKey key) {
        return _operationOwnerDelegate.validateKey(key);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + _id + "]";
    }
}
