/*
 * Builds one item per shared-resource join of an article; each item starts a
 * SharedResourceDownloadOperationList from the factory, and the OperationBucket base runs those
 * items together. The joins are read from the database when getItems is called. An SQL failure
 * there is rethrown as an unchecked exception, since getItems declares no checked ones.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.joins.ArticleSharedResource;
import cn.com.calrizo.furniture.operation.FileListDownloadOperation;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationBucket;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationList;
import cn.com.calrizo.furniture.operation.OperationProgress;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

/**
 * Downloads, together, every shared resource an article uses.
 */
public class SharedResourcesDownloadOperationBucket extends OperationBucket {
    private final Collection _collection;
    private final Article _article;
    private final FileListDownloadOperation.DownloadTaskProgressListener _progressListener;
    @Inject
    OperationFactory _operationFactory;

    public SharedResourcesDownloadOperationBucket(Collection collection, Article article, FileListDownloadOperation.DownloadTaskProgressListener progressListener) {
        _collection = collection;
        _article = article;
        _progressListener = progressListener;
    }

    @Override
    protected OperationList.OperationListItem[] getItems() {
        final List<ArticleSharedResource> joins;
        try {
            joins = ArticleSharedResource.getForArticle(_article);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not read the shared resources of " + _article, e);
        }
        // An article with no shared resources gives an empty array, so the bucket has nothing to
        // run.
        final OperationList.OperationListItem[] items = new OperationList.OperationListItem[joins.size()];
        for (int i = 0; i < items.length; i++) {
            // Held in a final local so each anonymous item keeps its own join instead of reading
            // the loop index later.
            final ArticleSharedResource join = joins.get(i);
            items[i] = new OperationList.OperationListItem() {
                @Override
                public boolean needsToPerformOperation() {
                    // Always true: whether a resource is already on the device is decided inside
                    // its download list, step by step.
                    return true;
                }

                @Override
                public Operation<OperationProgress> submitOperation() throws Exception {
                    Operation<OperationProgress> op = _operationFactory.createSharedResourceDownloadOperationList(_collection, join, _progressListener);
                    // Started before it is returned, as the other items in these operations are.
                    op.start();
                    return op;
                }

                @Override
                public void onFailure(Operation op) throws Exception {
                    // Nothing.
                }
            };
        }
        return items;
    }

    @Override
    public String getThreadDescription() {
        return _article.getId();
    }
}
