package cn.com.calrizo.furniture.model;

import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.model.vo.EntityDescriptor;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationOwner;
import cn.com.calrizo.furniture.operation.OperationOwnerDelegate;
import cn.com.calrizo.furniture.operation.exceptions.OperationException;
import cn.com.calrizo.furniture.operation.refresh.EntityRefreshOperation;
import cn.com.calrizo.furniture.utils.ModificationKey;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

/**
 * Base of every stored entity of the content service: one version of an entity, identified by its
 * versioned id, with the unversioned entity id that its {@code UnversionedReference} is keyed by.
 * State-changing operations register with the entity, which checks their modification keys.
 *
 * @param <D> the descriptor type the entity is built and updated from
 */
public abstract class Entity<D extends EntityDescriptor> implements OperationOwner {

    @DatabaseField(id = true, columnName = "id")
    protected String _id;

    @DatabaseField(columnName = "entityId", index = true)
    protected String _entityId;

    @DatabaseField(columnName = "entityName")
    protected String _entityName;

    @DatabaseField(columnName = "version")
    protected String _version;

    @DatabaseField(columnName = "selfHref")
    protected String _selfHref;

    @DatabaseField(columnName = "latestVersionHref")
    protected String _latestVersionHref;

    private final OperationOwnerDelegate _operationOwnerDelegate = new OperationOwnerDelegate(null);

    /**
     * Used by OrmLite when it loads an entity.
     */
    protected Entity() {
    }

    protected Entity(D descriptor) {
        _id = descriptor.getId();
        _entityId = descriptor.entityId;
        update(descriptor);
    }

    public String getId() {
        return _id;
    }

    /**
     * Returns the id shared by every version of this entity.
     */
    public String getEntityId() {
        return _entityId;
    }

    public String getName() {
        return _entityName;
    }

    public String getVersion() {
        return _version;
    }

    public String getSelfHref() {
        return _selfHref;
    }

    public String getLatestVersionHref() {
        return _latestVersionHref;
    }

    /**
     * Parses this entity's descriptor from the content service's JSON.
     */
    public abstract D jsonToDescriptor(InputStream stream) throws IOException;

    /**
     * Returns true when the descriptor describes this very version of the entity.
     */
    public boolean isSame(EntityDescriptor descriptor) {
        return _id != null && _id.equals(descriptor.getId());
    }

    /**
     * Merges the descriptor into this entity. The key must be the one of the operation that owns
     * the change.
     *
     * @param persist whether to store the entity afterwards
     */
    @SuppressWarnings("unchecked")
    public void updateWith(ModificationKey key, Operation<?> operation, EntityDescriptor descriptor, boolean persist) throws SQLException {
        checkKey(key);
        update((D) descriptor);
        if (persist) {
            persist();
        }
    }

    /**
     * Copies the descriptor's values into the fields. Subclasses copy their own fields after
     * calling this.
     */
    protected void update(D descriptor) {
        _entityName = descriptor.entityName;
        _version = descriptor.version;
        _selfHref = descriptor.url;
        _latestVersionHref = descriptor.getLatestVersionHref();
    }

    /**
     * Refreshes this entity from the content service. A refresh already running is returned
     * instead of starting another.
     */
    public EntityRefreshOperation refresh() throws OperationException {
        synchronized (this) {
            Operation<?> current = getCurrentStateChangingOperation();
            if (current instanceof EntityRefreshOperation) {
                return (EntityRefreshOperation) current;
            }
        }
        EntityRefreshOperation operation = createRefreshOperation();
        try {
            operation.start();
        } catch (Operation.DoubleStartException e) {
            throw new OperationException(ViewerExceptionCode.OPERATION_DOUBLE_START, "Refresh of " + _id + " was already started", e);
        }
        return operation;
    }

    /**
     * Creates the refresh operation of the kind this entity needs.
     */
    protected EntityRefreshOperation createRefreshOperation() {
        return getOperationFactory().createEntityRefreshOperation(this);
    }

    /**
     * Returns the operation factory injected into the entity's class.
     */
    protected abstract OperationFactory getOperationFactory();

    /**
     * Returns the DAO of the entity's table.
     */
    protected abstract Dao<? extends Entity<D>, String> getEntityDao() throws SQLException;

    /**
     * Returns the lock that guards the entity's table.
     */
    protected abstract Object getDatabaseLock();

    /**
     * Stores the entity in its table.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void persist() throws SQLException {
        synchronized (getDatabaseLock()) {
            ((Dao) getEntityDao()).createOrUpdate(this);
        }
    }

    /**
     * Throws when the key is not the one of the operation that currently owns this entity.
     */
    protected void checkKey(ModificationKey key) {
        if (!validateKey(key)) {
            throw new IllegalStateException("Invalid modification key for " + _id);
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
