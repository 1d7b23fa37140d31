/*
 * Keeps one shared resource as a row holding its id, href, last access time and serialized
 * manifest, and maps its id to the folders its files live in. The manifest and last access time
 * change only through an operation whose ModificationKey the delegate accepts; a rejected key
 * throws before any field changes. persist writes the row under DATABASE_LOCK. getRoot under the
 * app's files folder and getTempRoot under its cache folder share the same file name derived from
 * the id.
 */
package cn.com.calrizo.furniture.model;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.model.vo.ArticleManifestDescriptor;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationOwnerDelegate;
import cn.com.calrizo.furniture.persistence.ApplicationOpenHelper;
import cn.com.calrizo.furniture.utils.ModificationKey;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * A set of files that several articles share, stored once on the device.
 */
@DatabaseTable(tableName = "SharedResource")
public class SharedResource implements Purgeable {

    /**
     * Guards use of the SharedResource table; ArticleSharedResource also synchronizes on it when
     * it loads a resource.
     */
    public static final Object DATABASE_LOCK = new Object();

    @Inject
    static ApplicationOpenHelper _openHelper;

    @DatabaseField(id = true, columnName = "id")
    private String _id;

    @DatabaseField(columnName = "href")
    private String _href;

    @DatabaseField(columnName = "lastAccessedTime")
    private long _lastAccessedTime;

    /**
     * Stored as a serialized Java object, so the descriptor has to be Serializable for ORMLite to
     * write it.
     */
    @DatabaseField(columnName = "manifest", dataType = DataType.SERIALIZABLE)
    private ArticleManifestDescriptor _manifest;

    /**
     * Not stored; tracks the operations that own changes to this resource.
     */
    private final OperationOwnerDelegate _operationOwnerDelegate = new OperationOwnerDelegate(null);

    /**
     * No-argument constructor that ORMLite uses when it loads rows.
     */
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

    /**
     * Returns the parsed manifest, or null before it has been downloaded.
     */
    public synchronized ArticleManifestDescriptor getManifest() {
        return _manifest;
    }

    /**
     * Sets the parsed manifest. The key must be the one of the operation that owns the change.
     */
    public synchronized void setManifest(ModificationKey key, Operation<?> operation, ArticleManifestDescriptor manifest) {
        // The key is checked before the assignment, so a rejected key leaves the stored manifest
        // unchanged.
        checkKey(key);
        _manifest = manifest;
    }

    /**
     * Returns the folder that holds the resource's downloaded files.
     */
    public File getRoot() {
        // Same file name as getTempRoot under a different base folder, so files can move from temp
        // to root by name.
        return new File(new File(MainApplication.getAppContext().getFilesDir(), "sharedResources"), toFileName());
    }

    /**
     * Returns the folder the resource's files are downloaded into before they move to the root.
     */
    public File getTempRoot() {
        return new File(new File(MainApplication.getAppContext().getCacheDir(), "sharedResources"), toFileName());
    }

    private String toFileName() {
        // Each character outside letters, digits, dot, underscore and hyphen becomes an
        // underscore; for example "res/1 v2" becomes "res_1_v2".
        return _id.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * Throws IllegalStateException naming the resource when the delegate rejects the key.
     */
    private void checkKey(ModificationKey key) {
        if (!validateKey(key)) {
            throw new IllegalStateException("Invalid modification key for " + _id);
        }
    }

    @Override
    public synchronized long getLastAccessedTime() {
        return _lastAccessedTime;
    }

    @Override
    public synchronized void setLastAccessedTime(ModificationKey key, Operation<?> operation, long lastAccessedTime) {
        checkKey(key);
        _lastAccessedTime = lastAccessedTime;
    }

    @Override
    public void persist() throws SQLException {
        synchronized (DATABASE_LOCK) {
            // Inserts the row when the id is new, else updates it.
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
