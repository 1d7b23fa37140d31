/*
 * Keeps one publication version as a row in the Publication table and builds, on demand, the join
 * row that points at its top-level collection. update copies the title and top-level href from a
 * descriptor and drops the cached element id whenever the href changes or is absent.
 * getTopLevelContent first tries that cached id; failing that, it finds or stores the filtered
 * collection, its unversioned reference and a fresh element, then stores the publication so the
 * new id is kept. Each table is read or written under that table's own DATABASE_LOCK.
 */
package cn.com.calrizo.furniture.model;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;
import cn.com.calrizo.furniture.model.vo.CollectionDescriptor;
import cn.com.calrizo.furniture.model.vo.EntityDescriptor;
import cn.com.calrizo.furniture.model.vo.PublicationDescriptor;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.persistence.ApplicationOpenHelper;

import com.fasterxml.jackson.core.JsonFactory;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * One version of the publication: its title and the collection the reader starts at (the
 * top-level content).
 */
@DatabaseTable(tableName = "Publication")
public class Publication extends Entity<PublicationDescriptor> {

    /**
     * Guards use of the Publication table; EntityFactory synchronizes on it for lookups, and the
     * inherited storage gets it through getDatabaseLock.
     */
    public static final Object DATABASE_LOCK = new Object();

    /**
     * Set by static injection; getDao dereferences it, so it must be set before any lookup or
     * store.
     */
    @Inject
    static ApplicationOpenHelper _openHelper;

    @Inject
    static OperationFactory _operationFactory;

    @Inject
    static JsonFactory _jsonFactory;

    @DatabaseField(columnName = "title")
    private String _title;

    @DatabaseField(columnName = "topLevelContentHref")
    private String _topLevelContentHref;

    /**
     * Id of the stored CollectionElement for the top-level collection; null until
     * getTopLevelContent builds one, and reset by update when the href changes.
     */
    @DatabaseField(columnName = "topLevelContentElementId")
    private Integer _topLevelContentElementId;

    /**
     * No-argument constructor that ORMLite uses when it loads rows.
     */
    Publication() {
    }

    public Publication(PublicationDescriptor descriptor) {
        super(descriptor);
    }

    public static Dao<Publication, String> getDao() throws SQLException {
        return _openHelper.getDao(Publication.class);
    }

    public String getTitle() {
        return _title;
    }

    /**
     * Returns the element holding the publication's top-level collection. The first call after
     * the publication names its top-level collection stores that collection (still to be
     * refreshed), its reference (pointed at it as latest) and its element; null when the
     * publication names none or the store fails.
     */
    public synchronized CollectionElement getTopLevelContent() {
        try {
            // A cached id whose row has since been deleted yields null here, so the code falls
            // through and builds a new element.
            if (_topLevelContentElementId != null) {
                synchronized (CollectionElement.DATABASE_LOCK) {
                    CollectionElement element = CollectionElement.getDao().queryForId(_topLevelContentElementId);
                    if (element != null) {
                        return element;
                    }
                }
            }
            // With no href, nothing is stored and the cached id stays null.
            if (_topLevelContentHref == null) {
                return null;
            }
            // Only the href is known, so the collection's id is read from it to look the
            // collection up.
            CollectionDescriptor descriptor = new CollectionDescriptor();
            descriptor.readHref(_topLevelContentHref);
            FilteredCollection collection;
            synchronized (FilteredCollection.DATABASE_LOCK) {
                collection = FilteredCollection.getDao().queryForId(descriptor.getId());
            }
            // A collection not yet stored is created from the href-only descriptor and stored, so
            // the reference and element below can point at its id.
            if (collection == null) {
                collection = new FilteredCollection(descriptor);
                collection.persist();
            }
            UnversionedReference<FilteredCollection> reference;
            synchronized (UnversionedReference.DATABASE_LOCK) {
                reference = UnversionedReference.getDao().queryForId(collection.getEntityId());
            }
            // A new reference gets this collection as both current and latest.
            if (reference == null) {
                new UnversionedReference<>(collection).persist();
            } else {
                // The collection's refresh finds this version stored and leaves the reference be.
                reference.setLatest(collection);
            }
            // Null parent collection at position 0 with the top-level flag set, matching how
            // CollectionElement marks the top-level content.
            CollectionElement element = new CollectionElement(null, collection, 0, true);
            element.persist();
            // The id is generated when the element is stored, so it is read after persist;
            // persisting the publication then keeps it for the fast path.
            _topLevelContentElementId = element.getId();
            persist();
            return element;
        } catch (SQLException e) {
            // A failure at any step returns null; rows already stored in earlier steps stay
            // stored.
            DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to load the top-level content of %s", _id);
            return null;
        }
    }

    @Override
    public PublicationDescriptor jsonToDescriptor(InputStream stream) throws IOException {
        // Parses the JSON with the shared injected factory into a PublicationDescriptor.
        return EntityDescriptor.parse(_jsonFactory, stream, PublicationDescriptor.class);
    }

    @Override
    protected void update(PublicationDescriptor descriptor) {
        super.update(descriptor);
        _title = descriptor.title;
        String topLevelContentHref = descriptor.getTopLevelContentHref();
        // Example: stored href "a" and new href "b" clears the id; new href "a" keeps it; a null
        // href clears it, and getTopLevelContent then returns null.
        if (topLevelContentHref == null || !topLevelContentHref.equals(_topLevelContentHref)) {
            _topLevelContentElementId = null;
        }
        _topLevelContentHref = topLevelContentHref;
    }

    @Override
    protected OperationFactory getOperationFactory() {
        return _operationFactory;
    }

    @Override
    protected Dao<Publication, String> getEntityDao() throws SQLException {
        return getDao();
    }

    @Override
    protected Object getDatabaseLock() {
        // The lock the base class holds while reading or writing this table.
        return DATABASE_LOCK;
    }
}
