/*
 * Turns the article manifest's map of shared resources into SharedResource records and links them
 * to the article. For each map entry it looks up a record by the key. When none exists, it creates
 * one from the key and value and persists it. The collected list then goes to
 * ArticleSharedResource.setForArticle.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.SharedResource;
import cn.com.calrizo.furniture.model.joins.ArticleSharedResource;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Records, from the article's manifest, which shared resources the article uses, storing each
 * resource the first time an article names it.
 */
public class SetArticleSharedResourcesOperation extends Operation<OperationProgress> {
    private final Article _article;

    public SetArticleSharedResourcesOperation(Article article) {
        super(true);
        _article = article;
    }

    @Override
    protected void doWork() throws Throwable {
        final List<SharedResource> sharedResources = new ArrayList<>();
        // Requires a parsed manifest. An empty map still reaches setForArticle, with an empty
        // list.
        for (final Map.Entry<String, String> entry : _article.getManifest().sharedResources.entrySet()) {
            SharedResource sharedResource;
            // The lookup and the insert happen under one shared lock, so two of these operations
            // naming the same key at once create only one record.
            synchronized (SharedResource.DATABASE_LOCK) {
                sharedResource = SharedResource.getDao().queryForId(entry.getKey());
                if (sharedResource == null) {
                    sharedResource = new SharedResource(entry.getKey(), entry.getValue());
                    sharedResource.persist();
                }
            }
            // Records that already existed are reused as stored. The manifest's value is used only
            // when a record is created.
            sharedResources.add(sharedResource);
        }
        ArticleSharedResource.setForArticle(_article, sharedResources);
    }

    @Override
    public String getThreadDescription() {
        return _article.getId();
    }
}
