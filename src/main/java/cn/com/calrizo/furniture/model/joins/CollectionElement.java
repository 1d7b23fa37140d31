/*
 * Stores one row per placement of an article, collection or banner in a collection, with its
 * position and the id and simple class name of the placed content. getContentElement uses that
 * class name to pick which table to load the content from and keeps the loaded object in a field
 * that is not stored. A row with no collection id is the publication's top-level content. persist
 * writes the row under DATABASE_LOCK; backgroundPersist runs the same write on the executor.
 */
package cn.com.calrizo.furniture.model.joins;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Banner;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.persistence.ApplicationOpenHelper;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * Joins a collection to one of its elements (an article, a collection or a banner) at a position.
 * The element holding the publication's top-level collection has no parent collection.
 */
@DatabaseTable(tableName = "CollectionElement")
public class CollectionElement {

    /**
     * Guards use of the CollectionElement table; Publication synchronizes on it when it loads the
     * top-level element.
     */
    public static final Object DATABASE_LOCK = new Object();

    @Inject
    static ApplicationOpenHelper _openHelper;

    /**
     * Runs backgroundPersist's writes off the calling thread.
     */
    @Inject
    static BackgroundExecutor _executor;

    @DatabaseField(generatedId = true, columnName = "id")
    private int _id;

    @DatabaseField(columnName = "collectionId", index = true)
    private String _collectionId;

    @DatabaseField(columnName = "contentElementId", index = true)
    private String _contentElementId;

    /**
     * getContentElement matches this against the Article and Banner simple names; any other value
     * is loaded as a FilteredCollection.
     */
    @DatabaseField(columnName = "contentElementType")
    private String _contentElementType;

    @DatabaseField(columnName = "position")
    private int _position;

    @DatabaseField(columnName = "isTopLevelCollection")
    private boolean _isTopLevelCollection;

    /**
     * Not stored; set by the constructor or by the first successful load.
     */
    private ContentElement<?> _contentElement;

    CollectionElement() {
    }

    /**
     * @param collection the collection holding the element, or null for the top-level content
     */
    public CollectionElement(Collection collection, ContentElement<?> contentElement, int position, boolean isTopLevelCollection) {
        // A null collection marks the top-level content and leaves the collection id null.
        _collectionId = collection == null ? null : collection.getId();
        _contentElement = contentElement;
        // contentElement must not be null; its id and class name are read here.
        _contentElementId = contentElement.getId();
        _contentElementType = contentElement.getClass().getSimpleName();
        _position = position;
        _isTopLevelCollection = isTopLevelCollection;
    }

    public static Dao<CollectionElement, Integer> getDao() throws SQLException {
        return _openHelper.getDao(CollectionElement.class);
    }

    public int getId() {
        return _id;
    }

    public int getPosition() {
        return _position;
    }

    public boolean isTopLevelCollection() {
        return _isTopLevelCollection;
    }

    /**
     * Returns the collection that holds this element, or null for the top-level content.
     */
    public Collection getCollection() {
        // The top-level content has no parent, so no query is made.
        if (_collectionId == null) {
            return null;
        }
        try {
            // Only the FilteredCollection table is queried, and it is queried again on each call.
            synchronized (FilteredCollection.DATABASE_LOCK) {
                return FilteredCollection.getDao().queryForId(_collectionId);
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to load collection %s", _collectionId);
            return null;
        }
    }

    /**
     * Returns the element's content, loading it from its table the first time.
     */
    public synchronized ContentElement<?> getContentElement() {
        // A missing row or a failed load leaves the field null, so the next call queries again.
        if (_contentElement == null && _contentElementId != null) {
            try {
                if (Article.class.getSimpleName().equals(_contentElementType)) {
                    synchronized (Article.DATABASE_LOCK) {
                        _contentElement = Article.getDao().queryForId(_contentElementId);
                    }
                } else if (Banner.class.getSimpleName().equals(_contentElementType)) {
                    synchronized (Banner.DATABASE_LOCK) {
                        _contentElement = Banner.getDao().queryForId(_contentElementId);
                    }
                } else {
                    synchronized (FilteredCollection.DATABASE_LOCK) {
                        _contentElement = FilteredCollection.getDao().queryForId(_contentElementId);
                    }
                }
            } catch (SQLException e) {
                // The failure is logged and the cached field stays null.
                DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to load content element %s", _contentElementId);
            }
        }
        return _contentElement;
    }

    public void persist() throws SQLException {
        synchronized (DATABASE_LOCK) {
            getDao().createOrUpdate(this);
        }
    }

    /**
     * Stores the element on the background executor; a failure is logged.
     */
    public void backgroundPersist() {
        // Returns at once; the write happens later on the executor, and its SQL errors are logged,
        // not thrown.
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    persist();
                } catch (SQLException e) {
                    DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to persist CollectionElement %d", _id);
                }
            }
        });
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + _id + ", " + _contentElementId + "]";
    }
}
