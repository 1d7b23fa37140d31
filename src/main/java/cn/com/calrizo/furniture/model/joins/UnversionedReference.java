package cn.com.calrizo.furniture.model.joins;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.Entity;
import cn.com.calrizo.furniture.model.vo.EntityDescriptor;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationOwner;
import cn.com.calrizo.furniture.operation.OperationOwnerDelegate;
import cn.com.calrizo.furniture.persistence.ApplicationOpenHelper;
import cn.com.calrizo.furniture.utils.ModificationKey;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * Points from an entity's unversioned id to the version the reader sees (current) and the newest
 * version stored (latest), and carries the flags that ask for the entity to be checked for updates.
 *
 * @param <T> the entity type
 */
@DatabaseTable(tableName = "UnversionedReference")
public class UnversionedReference<T extends Entity> implements OperationOwner {

    public static final Object DATABASE_LOCK = new Object();

    @Inject
    static ApplicationOpenHelper _openHelper;

    @Inject
    static BackgroundExecutor _executor;

    @DatabaseField(id = true, columnName = "id")
    private String _id;

    @DatabaseField(columnName = "entityClass")
    private String _entityClass;

    @DatabaseField(columnName = "currentId")
    private String _currentId;

    @DatabaseField(columnName = "latestId")
    private String _latestId;

    @DatabaseField(columnName = "hash")
    private String _hash;

    @DatabaseField(columnName = "forceAutoUpdate")
    private boolean _forceAutoUpdate;

    @DatabaseField(columnName = "tryAutoUpdate")
    private boolean _tryAutoUpdate;

    @DatabaseField(columnName = "tryAutoVisibilityUpdate")
    private boolean _tryAutoVisibilityUpdate;

    private final OperationOwnerDelegate _operationOwnerDelegate = new OperationOwnerDelegate(null);

    UnversionedReference() {
    }

    /**
     * Creates a reference whose current and latest version are the given entity.
     */
    public UnversionedReference(T entity) {
        _id = entity.getEntityId();
        _entityClass = entity.getClass().getName();
        _currentId = entity.getId();
        _latestId = entity.getId();
        _hash = hashOf(entity);
    }

    public static Dao<UnversionedReference, String> getDao() throws SQLException {
        return _openHelper.getDao(UnversionedReference.class);
    }

    /**
     * Returns the unversioned id of the entity.
     */
    public String getId() {
        return _id;
    }

    /**
     * Returns the version the reader sees, or null when it cannot be loaded.
     */
    public synchronized T getCurrent() {
        return load(_currentId);
    }

    /**
     * Returns the newest version stored, or null when it cannot be loaded.
     */
    public synchronized T getLatest() {
        return load(_latestId);
    }

    /**
     * Makes the entity the version the reader sees; store the reference afterwards.
     */
    public synchronized void setCurrent(T entity) {
        _currentId = entity.getId();
    }

    /**
     * Points the reference's latest version at the entity and stores the reference. A reference
     * without a current version, or whose current is an unversioned shell never fetched, gets the
     * entity as current too.
     */
    public void setLatest(T entity) throws SQLException {
        synchronized (this) {
            _latestId = entity.getId();
            if (_currentId == null || _currentId.equals(EntityDescriptor.createId(_id, null))) {
                _currentId = entity.getId();
            }
            _hash = hashOf(entity);
        }
        persist();
    }

    public synchronized boolean isForceAutoUpdate() {
        return _forceAutoUpdate;
    }

    public synchronized void setForceAutoUpdate(boolean forceAutoUpdate) {
        _forceAutoUpdate = forceAutoUpdate;
    }

    public synchronized boolean isTryAutoUpdate() {
        return _tryAutoUpdate;
    }

    public synchronized void setTryAutoUpdate(boolean tryAutoUpdate) {
        _tryAutoUpdate = tryAutoUpdate;
    }

    public synchronized boolean isTryAutoVisibilityUpdate() {
        return _tryAutoVisibilityUpdate;
    }

    public synchronized void setTryAutoVisibilityUpdate(boolean tryAutoVisibilityUpdate) {
        _tryAutoVisibilityUpdate = tryAutoVisibilityUpdate;
    }

    public void persist() throws SQLException {
        synchronized (DATABASE_LOCK) {
            getDao().createOrUpdate(this);
        }
    }

    /**
     * Stores the reference on the background executor; a failure is logged.
     */
    public void backgroundPersist() {
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    persist();
                } catch (SQLException e) {
                    DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to persist UnversionedReference %s", _id);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T load(String id) {
        if (id == null) {
            return null;
        }
        try {
            Class<T> entityClass = (Class<T>) Class.forName(_entityClass);
            Dao<T, String> dao = _openHelper.getDao(entityClass);
            return dao.queryForId(id);
        } catch (ClassNotFoundException | SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to load %s of reference %s", id, _id);
            return null;
        }
    }

    private static String hashOf(Entity<?> entity) {
        return entity instanceof Collection ? ((Collection) entity).getContentVisibilityHash() : null;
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
