package cn.com.calrizo.furniture.utils;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;

import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The model's database queries. A failed query is logged and answers an empty list or null.
 */
@Singleton
public class DatabaseUtils {

    @Inject
    public DatabaseUtils() {
    }

    /**
     * Returns the stored filtered collections whose pin state is not the given one.
     *
     * @param orderBy the column to order by
     * @param ascending whether the order is ascending
     */
    public List<FilteredCollection> getCollectionsWithoutPinState(FilteredCollection.PinState pinState, String orderBy, boolean ascending) {
        try {
            synchronized (FilteredCollection.DATABASE_LOCK) {
                return FilteredCollection.getDao().queryBuilder()
                        .orderBy(orderBy, ascending)
                        .where().ne("pinState", new SelectArg(pinState))
                        .query();
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to query collections without pin state %s", pinState);
            return new ArrayList<>();
        }
    }

    /**
     * Returns the collection elements that hold the content element.
     */
    public List<CollectionElement> getCollectionElementsWithContentElement(ContentElement<?> contentElement) {
        try {
            synchronized (CollectionElement.DATABASE_LOCK) {
                return CollectionElement.getDao().queryBuilder()
                        .where().eq("contentElementId", new SelectArg(contentElement.getId()))
                        .query();
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to query elements holding %s", contentElement.getId());
            return new ArrayList<>();
        }
    }

    /**
     * Returns the stored element joining the collection to the content element, or null.
     */
    public CollectionElement getCollectionElement(Collection collection, ContentElement<?> contentElement) {
        try {
            synchronized (CollectionElement.DATABASE_LOCK) {
                return CollectionElement.getDao().queryBuilder()
                        .where().eq("collectionId", new SelectArg(collection.getId()))
                        .and().eq("contentElementId", new SelectArg(contentElement.getId()))
                        .queryForFirst();
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to query the element of %s in %s", contentElement.getId(), collection.getId());
            return null;
        }
    }

    /**
     * Returns the stored filtered collections of the entity other than the given version.
     */
    public List<FilteredCollection> getOtherVersionFilteredCollections(String entityId, String id) {
        try {
            synchronized (FilteredCollection.DATABASE_LOCK) {
                return FilteredCollection.getDao().queryBuilder()
                        .where().eq("entityId", new SelectArg(entityId))
                        .and().ne("id", new SelectArg(id))
                        .query();
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to query other versions of %s", entityId);
            return new ArrayList<>();
        }
    }

    /**
     * Returns the stored filtered collection with the id, or null.
     */
    public FilteredCollection getFilteredCollection(String id) {
        try {
            synchronized (FilteredCollection.DATABASE_LOCK) {
                return FilteredCollection.getDao().queryForId(id);
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to load collection %s", id);
            return null;
        }
    }

    /**
     * Returns the stored collection with the id, or null.
     */
    public Collection getCollection(String id) {
        return getFilteredCollection(id);
    }

    /**
     * Returns the references of restricted collections, those with a content-visibility hash.
     */
    @SuppressWarnings("rawtypes")
    public List<UnversionedReference> getAllUnversionedReferenceCollectionWithHash() {
        try {
            synchronized (UnversionedReference.DATABASE_LOCK) {
                return UnversionedReference.getDao().queryBuilder()
                        .where().isNotNull("hash")
                        .and().eq("entityClass", new SelectArg(FilteredCollection.class.getName()))
                        .query();
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to query restricted collection references");
            return new ArrayList<>();
        }
    }
}
