/*
 * Stores one row per pairing of an article with a shared resource it uses, under a generated id
 * and indexed by both ids. setForArticle replaces an article's whole set by deleting its rows and
 * inserting one per resource, and getForArticle reads them back; both hold DATABASE_LOCK, so
 * neither sees the other halfway. getSharedResource resolves a row's resource id in the
 * SharedResource table under that table's lock.
 */
package cn.com.calrizo.furniture.model.joins;

import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.SharedResource;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationOwner;
import cn.com.calrizo.furniture.operation.OperationOwnerDelegate;
import cn.com.calrizo.furniture.persistence.ApplicationOpenHelper;
import cn.com.calrizo.furniture.utils.ModificationKey;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

/**
 * Joins an article to a shared resource it uses.
 */
@DatabaseTable(tableName = "ArticleSharedResource")
public class ArticleSharedResource implements OperationOwner {

    /**
     * Guards use of the join table; every static method here and persist synchronize on it.
     */
    public static final Object DATABASE_LOCK = new Object();

    @Inject
    static ApplicationOpenHelper _openHelper;

    /**
     * Generated by the database when the row is first inserted.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int _id;

    @DatabaseField(columnName = "articleId", index = true)
    private String _articleId;

    @DatabaseField(columnName = "sharedResourceId", index = true)
    private String _sharedResourceId;

    /**
     * Not stored; tracks the operations that own changes to this row.
     */
    private final OperationOwnerDelegate _operationOwnerDelegate = new OperationOwnerDelegate(null);

    /**
     * No-argument constructor that ORMLite uses when it loads rows.
     */
    ArticleSharedResource() {
    }

    /**
     * Keeps only the two ids, not the objects.
     */
    public ArticleSharedResource(Article article, SharedResource sharedResource) {
        _articleId = article.getId();
        _sharedResourceId = sharedResource.getId();
    }

    public static Dao<ArticleSharedResource, Integer> getDao() throws SQLException {
        return _openHelper.getDao(ArticleSharedResource.class);
    }

    /**
     * Returns the joins of the shared resources the article uses.
     */
    public static List<ArticleSharedResource> getForArticle(Article article) throws SQLException {
        synchronized (DATABASE_LOCK) {
            // SelectArg passes the id as a bound parameter rather than text inside the query.
            return getDao().queryBuilder().where().eq("articleId", new SelectArg(article.getId())).query();
        }
    }

    /**
     * Replaces the article's joins with joins to the given shared resources.
     */
    public static void setForArticle(Article article, List<SharedResource> sharedResources) throws SQLException {
        synchronized (DATABASE_LOCK) {
            // Deletes first, then inserts; if an insert fails, the old rows are already gone and
            // only the rows created so far remain.
            final DeleteBuilder<ArticleSharedResource, Integer> delete = getDao().deleteBuilder();
            delete.where().eq("articleId", new SelectArg(article.getId()));
            delete.delete();
            // An empty list leaves the article with no rows; a resource listed twice gets two
            // rows.
            for (SharedResource sharedResource : sharedResources) {
                getDao().create(new ArticleSharedResource(article, sharedResource));
            }
        }
    }

    /**
     * Returns the stored shared resource of this join, or null when it is not stored.
     */
    public SharedResource getSharedResource() throws SQLException {
        // Takes the SharedResource table's lock rather than this table's, since it reads that
        // table.
        synchronized (SharedResource.DATABASE_LOCK) {
            return SharedResource.getDao().queryForId(_sharedResourceId);
        }
    }

    public int getId() {
        return _id;
    }

    public String getArticleId() {
        return _articleId;
    }

    public String getSharedResourceId() {
        return _sharedResourceId;
    }

    /**
     * Inserts the row when it has no id yet, else updates it.
     */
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
}
