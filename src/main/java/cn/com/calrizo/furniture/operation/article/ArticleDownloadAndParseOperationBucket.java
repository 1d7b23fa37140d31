/*
 * Wraps the article download-and-parse list as the single step of an operation bucket, tied to one
 * collection element. The step always runs: it asks the injected factory for the list, starts it
 * and returns it to the bucket. A failure adds no extra handling.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationBucket;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationList;
import cn.com.calrizo.furniture.operation.OperationProgress;

import javax.inject.Inject;

/**
 * Downloads and parses an article, as the element of a collection.
 */
public class ArticleDownloadAndParseOperationBucket extends OperationBucket {
    private final CollectionElement _collectionElement;
    private final Article _article;
    private final boolean _isPrefetch;
    /**
     * Filled by injection after construction, so getItems must not be called before injection has
     * happened.
     */
    @Inject
    OperationFactory _operationFactory;

    public ArticleDownloadAndParseOperationBucket(CollectionElement collectionElement, Article article, boolean isPrefetch) {
        _collectionElement = collectionElement;
        _article = article;
        _isPrefetch = isPrefetch;
    }

    @Override
    protected OperationList.OperationListItem[] getItems() {
        final OperationList.OperationListItem downloadAndParse = new OperationList.OperationListItem() {
            @Override
            public boolean needsToPerformOperation() {
                return true;
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception {
                // The null sits where the list's constructor takes its progress listener. The
                // element and the prefetch flag are passed on unchanged.
                Operation<OperationProgress> op = _operationFactory.createArticleDownloadAndParseOperationList(_article, _collectionElement, null, _isPrefetch);
                op.start();
                return op;
            }

            @Override
            public void onFailure(Operation op) throws Exception {
                // Nothing.
            }
        };
        return new OperationList.OperationListItem[]{downloadAndParse};
    }

    @Override
    public String getThreadDescription() {
        // Uses the article id as the thread label, the same one the inner list uses.
        return _article.getId();
    }
}
