/*
 * Maps each descriptor subclass to its entity class, looks the descriptor's id up in that class's
 * table under that table's lock, and builds a new entity that is not yet stored when no row
 * exists. find dispatches on the descriptor type and returns null for any type it does not know,
 * which getOrCreateEntity then turns into an IllegalArgumentException. The has methods log
 * database failures and report them as false.
 */
package cn.com.calrizo.furniture.model.factory;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Banner;
import cn.com.calrizo.furniture.model.CardTemplate;
import cn.com.calrizo.furniture.model.Entity;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.Layout;
import cn.com.calrizo.furniture.model.Publication;
import cn.com.calrizo.furniture.model.vo.ArticleDescriptor;
import cn.com.calrizo.furniture.model.vo.BannerDescriptor;
import cn.com.calrizo.furniture.model.vo.CardTemplateDescriptor;
import cn.com.calrizo.furniture.model.vo.CollectionDescriptor;
import cn.com.calrizo.furniture.model.vo.EntityDescriptor;
import cn.com.calrizo.furniture.model.vo.LayoutDescriptor;
import cn.com.calrizo.furniture.model.vo.PublicationDescriptor;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Finds the stored entity for a descriptor, or creates a new, not yet stored one from it.
 */
@Singleton
public class EntityFactory {

    /**
     * Holds no state; the injector creates the single instance.
     */
    @Inject
    public EntityFactory() {
    }

    /**
     * Returns the stored entity with the descriptor's id, or a new entity built from the
     * descriptor. A new entity is not stored yet.
     */
    public Entity getOrCreateEntity(EntityDescriptor descriptor) throws SQLException {
        // A stored entity is returned as loaded; it is not updated from the descriptor.
        Entity entity = find(descriptor);
        if (entity != null) {
            return entity;
        }
        // Checks run in the same order as in find, so a type that find looks up in a table is
        // built as that table's class.
        if (descriptor instanceof PublicationDescriptor) {
            return new Publication((PublicationDescriptor) descriptor);
        } else if (descriptor instanceof CollectionDescriptor) {
            return new FilteredCollection((CollectionDescriptor) descriptor);
        } else if (descriptor instanceof ArticleDescriptor) {
            return new Article((ArticleDescriptor) descriptor);
        } else if (descriptor instanceof BannerDescriptor) {
            return new Banner((BannerDescriptor) descriptor);
        } else if (descriptor instanceof LayoutDescriptor) {
            return new Layout((LayoutDescriptor) descriptor);
        } else if (descriptor instanceof CardTemplateDescriptor) {
            return new CardTemplate((CardTemplateDescriptor) descriptor);
        }
        // Reached for descriptor types find also does not know; a null descriptor ends in a
        // NullPointerException here, since find returns null for it.
        throw new IllegalArgumentException("Unhandled descriptor type " + descriptor.getClass().getSimpleName());
    }

    /**
     * Returns the stored card template with the descriptor's id, or a new one built from it.
     */
    public CardTemplate getOrCreateCardTemplate(CardTemplateDescriptor descriptor) throws SQLException {
        // The cast holds because find and the build step both map a CardTemplateDescriptor to a
        // CardTemplate.
        return (CardTemplate) getOrCreateEntity(descriptor);
    }

    /**
     * Returns true when an entity with the descriptor's id is stored.
     */
    public boolean hasEntity(EntityDescriptor descriptor) {
        // A failed lookup and a missing row both give false, so callers cannot tell them apart.
        try {
            return find(descriptor) != null;
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to look up %s", descriptor.getId());
            return false;
        }
    }

    /**
     * Returns true when a filtered collection with the descriptor's id is stored.
     */
    public boolean hasFilteredCollection(CollectionDescriptor descriptor) {
        // Checks the row's existence without loading it, using the same table and lock as find for
        // collection descriptors.
        try {
            synchronized (FilteredCollection.DATABASE_LOCK) {
                return FilteredCollection.getDao().idExists(descriptor.getId());
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to look up %s", descriptor.getId());
            return false;
        }
    }

    /**
     * Returns null both when the type is unknown and when no row has the id.
     */
    private Entity find(EntityDescriptor descriptor) throws SQLException {
        if (descriptor instanceof PublicationDescriptor) {
            return find(Publication.getDao(), Publication.DATABASE_LOCK, descriptor);
        } else if (descriptor instanceof CollectionDescriptor) {
            return find(FilteredCollection.getDao(), FilteredCollection.DATABASE_LOCK, descriptor);
        } else if (descriptor instanceof ArticleDescriptor) {
            return find(Article.getDao(), Article.DATABASE_LOCK, descriptor);
        } else if (descriptor instanceof BannerDescriptor) {
            return find(Banner.getDao(), Banner.DATABASE_LOCK, descriptor);
        } else if (descriptor instanceof LayoutDescriptor) {
            return find(Layout.getDao(), Layout.DATABASE_LOCK, descriptor);
        } else if (descriptor instanceof CardTemplateDescriptor) {
            return find(CardTemplate.getDao(), CardTemplate.DATABASE_LOCK, descriptor);
        }
        return null;
    }

    private static <T extends Entity> T find(Dao<T, String> dao, Object lock, EntityDescriptor descriptor) throws SQLException {
        synchronized (lock) {
            // queryForId returns null when no row has the id.
            return dao.queryForId(descriptor.getId());
        }
    }
}
