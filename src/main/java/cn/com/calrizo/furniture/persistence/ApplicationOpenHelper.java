/*
 * Opens the app's SQLite database through OrmLite. onCreate creates one table for each class in
 * TABLES, and onUpgrade drops every one of those tables and then calls onCreate. getDao switches
 * on the object cache of each DAO before handing it out. Any version change therefore loses all
 * stored rows instead of migrating them.
 */
package cn.com.calrizo.furniture.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Banner;
import cn.com.calrizo.furniture.model.CardTemplate;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.Layout;
import cn.com.calrizo.furniture.model.Publication;
import cn.com.calrizo.furniture.model.SharedResource;
import cn.com.calrizo.furniture.model.joins.ArticleSharedResource;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.model.joins.LayoutCardTemplate;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * OrmLite helper for the app's SQLite database: creates the model's tables and hands out their
 * DAOs. Every DAO keeps an object cache, so each stored object is loaded into one instance.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "furniture.db";
    /**
     * Raising this number makes the next open call onUpgrade, which drops and rebuilds every
     * table.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * The stored model classes, one table each.
     */
    static final Class<?>[] TABLES = {
            Publication.class,
            FilteredCollection.class,
            Article.class,
            Banner.class,
            Layout.class,
            CardTemplate.class,
            SharedResource.class,
            CollectionElement.class,
            UnversionedReference.class,
            ArticleSharedResource.class,
            LayoutCardTemplate.class
    };

    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Using IfNotExists keeps a second run from failing on a table that already exists.
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // onCreate cannot declare SQLException, so the failure is logged and rethrown
            // unchecked. That stops the database from being used with tables missing.
            DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to create the database tables");
            throw new IllegalStateException("Failed to create the database tables", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Stored content is a cache of the content service: an older schema is dropped and built
        // anew.
        try {
            for (Class<?> table : TABLES) {
                // The true argument ignores errors, such as a table that does not exist, so the
                // loop still reaches the remaining tables.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to drop the database tables");
            throw new IllegalStateException("Failed to drop the database tables", e);
        }
        // Recreating the tables after the drop leaves the same set of tables as a fresh install.
        onCreate(database, connectionSource);
    }

    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        D dao = super.getDao(clazz);
        // Only a DAO that has no cache gets one, so a cache set earlier, and the instances it
        // holds, is kept on later calls.
        if (dao.getObjectCache() == null) {
            // With the cache on, loading the same stored row again gives back the instance already
            // loaded.
            dao.setObjectCache(true);
        }
        return dao;
    }
}
