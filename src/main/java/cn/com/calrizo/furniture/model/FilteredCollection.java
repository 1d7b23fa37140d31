/*
 * Stores filtered collection versions in the FilteredCollection table and tracks how far each one
 * has been saved for offline reading. The pin state and last-accessed time change only through
 * setters that first check the caller's modification key against the operation registered with the
 * entity, then write under the instance's monitor; setPinState also dispatches the pin-state
 * signal. The getOrCreate methods hand back the current state-changing operation when it is
 * already of the wanted kind, so callers share one running pin or unpin step. Neither setter
 * stores anything: the row is written only by persist, under DATABASE_LOCK.
 */
package cn.com.calrizo.furniture.model;

import cn.com.calrizo.furniture.model.vo.CollectionDescriptor;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.pinning.ClearPinFlagsOperation;
import cn.com.calrizo.furniture.operation.pinning.PinCollectionPagedChunksOperation;
import cn.com.calrizo.furniture.operation.pinning.SetPinInProgressOperation;
import cn.com.calrizo.furniture.operation.pinning.SetPinnedOperation;
import cn.com.calrizo.furniture.operation.pinning.SetPinnedWithErrorOperation;
import cn.com.calrizo.furniture.operation.pinning.UnpinCollectionOperation;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.utils.ModificationKey;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

/**
 * The stored form of a collection version, as the reader sees it: it carries the pin state that
 * saving the collection for offline reading moves through, and the time it was last accessed.
 */
@DatabaseTable(tableName = "FilteredCollection")
public class FilteredCollection extends Collection implements Purgeable {

    /**
     * Where the collection stands in being saved for offline reading.
     */
    public enum PinState {
        /**
         * Stored by name as ENUM_STRING, so renaming a constant leaves existing rows holding a
         * name that no longer maps to it.
         */
        NONE,
        PIN_IN_PROGRESS,
        PINNED,
        PINNED_WITH_ERROR
    }

    public static final Object DATABASE_LOCK = new Object();

    @DatabaseField(columnName = "pinState", dataType = DataType.ENUM_STRING)
    private PinState _pinState = PinState.NONE;

    @DatabaseField(columnName = "lastAccessedTime")
    private long _lastAccessedTime;

    /**
     * Not a database field, so each loaded instance has its own listeners.
     */
    private final SignalFactory.SignalImpl<FilteredCollection> _pinStateChangedSignal = new SignalFactory.SignalImpl<>();

    FilteredCollection() {
    }

    public FilteredCollection(CollectionDescriptor descriptor) {
        super(descriptor);
    }

    public static Dao<FilteredCollection, String> getDao() throws SQLException {
        return _openHelper.getDao(FilteredCollection.class);
    }

    public synchronized PinState getPinState() {
        return _pinState;
    }

    public synchronized boolean isPinStateSet(PinState pinState) {
        return _pinState == pinState;
    }

    /**
     * Sets the pin state. The key must be the one of the operation that owns the change.
     */
    public synchronized void setPinState(ModificationKey key, Operation<?> operation, PinState pinState) {
        // Throws IllegalStateException before anything changes when the key is invalid, so a
        // rejected call neither sets the state nor dispatches.
        checkKey(key);
        _pinState = pinState;
        // Dispatches while the monitor is still held, and also when the new state equals the old
        // one.
        _pinStateChangedSignal.dispatch(this);
    }

    /**
     * Dispatches the collection each time its pin state is set.
     */
    public Signal<FilteredCollection> getPinStateChangedSignal() {
        return _pinStateChangedSignal;
    }

    /**
     * Returns whether the reader may read the collection.
     */
    public boolean isEntitled() {
        return isEntitled(false);
    }

    /**
     * Returns whether the reader may read the collection.
     *
     * @param offline whether the answer must come from what is stored on the device
     */
    public boolean isEntitled(boolean offline) {
        // Looks up the entitlement service from the application graph on each call and passes the
        // product ids, which are an empty list when the descriptor gave none.
        return cn.com.calrizo.furniture.MainApplication.getApplication().getApplicationGraph()
                .get(cn.com.calrizo.furniture.entitlement.EntitlementService.class).isEntitled(getProductIds(), offline);
    }

    @Override
    public synchronized long getLastAccessedTime() {
        return _lastAccessedTime;
    }

    @Override
    public synchronized void setLastAccessedTime(ModificationKey key, Operation<?> operation, long lastAccessedTime) {
        // Same key check as setPinState, but no signal is dispatched for this change.
        checkKey(key);
        _lastAccessedTime = lastAccessedTime;
    }

    public synchronized ClearPinFlagsOperation getOrCreateClearPinFlagsOperation() {
        Operation<?> current = getCurrentStateChangingOperation();
        // When another kind of operation is current, a new one is created anyway; this method does
        // not start the operation it returns.
        return current instanceof ClearPinFlagsOperation ? (ClearPinFlagsOperation) current
                : _operationFactory.createClearPinFlagsOperation(this);
    }

    public synchronized SetPinInProgressOperation getOrCreateSetPinInProgressOperation() {
        Operation<?> current = getCurrentStateChangingOperation();
        return current instanceof SetPinInProgressOperation ? (SetPinInProgressOperation) current
                : _operationFactory.createSetCollectionPinInProgressOperation(this);
    }

    public synchronized PinCollectionPagedChunksOperation getOrCreatePinPagedChunksOperation() {
        Operation<?> current = getCurrentStateChangingOperation();
        return current instanceof PinCollectionPagedChunksOperation ? (PinCollectionPagedChunksOperation) current
                : _operationFactory.createPinCollectionPagedChunksOperation(this);
    }

    public synchronized SetPinnedOperation getOrCreateSetPinnedOperation() {
        Operation<?> current = getCurrentStateChangingOperation();
        return current instanceof SetPinnedOperation ? (SetPinnedOperation) current
                : _operationFactory.createSetCollectionPinnedOperation(this);
    }

    public synchronized SetPinnedWithErrorOperation getOrCreateSetPinnedWithErrorOperation() {
        Operation<?> current = getCurrentStateChangingOperation();
        return current instanceof SetPinnedWithErrorOperation ? (SetPinnedWithErrorOperation) current
                : _operationFactory.createSetCollectionPinnedWithErrorOperation(this);
    }

    public synchronized UnpinCollectionOperation getOrCreateUnpinOperation() {
        Operation<?> current = getCurrentStateChangingOperation();
        return current instanceof UnpinCollectionOperation ? (UnpinCollectionOperation) current
                : _operationFactory.createUnpinCollectionOperation(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Dao<FilteredCollection, String> getEntityDao() throws SQLException {
        return getDao();
    }

    @Override
    protected Object getDatabaseLock() {
        // Each table has its own lock object, so persisting a filtered collection does not wait on
        // writes to the Banner or Layout tables.
        return DATABASE_LOCK;
    }
}
