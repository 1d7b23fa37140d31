/*
 * Runs two steps for one article. First it records which shared resources the article's manifest
 * names, creating any that are new. Then it starts the bucket that downloads shared resources for
 * the element's collection and that article. Both steps always run and do nothing of their own on
 * failure. The operation factory is injected, so injection must come before getItems.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.FileListDownloadOperation;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationList;
import cn.com.calrizo.furniture.operation.OperationProgress;

import javax.inject.Inject;

/**
 * Records which shared resources an article uses, then downloads them.
 */
public class ArticleSharedResourcesDownloadOperationList extends OperationList {
    private final Article _article;
    private final CollectionElement _collectionElement;
    private final FileListDownloadOperation.DownloadTaskProgressListener _progressListener;
    private final boolean _isPrefetch;
    @Inject
    OperationFactory _operationFactory;

    public ArticleSharedResourcesDownloadOperationList(Article article, CollectionElement collectionElement, FileListDownloadOperation.DownloadTaskProgressListener progressListener, boolean isPrefetch) {
        _article = article;
        _collectionElement = collectionElement;
        _progressListener = progressListener;
        _isPrefetch = isPrefetch;
    }

    @Override
    protected OperationList.OperationListItem[] getItems() {
        final OperationListItem setSharedResources = new OperationListItem() {
            @Override
            public boolean needsToPerformOperation() {
                return true;
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception {
                // Goes first so the article's shared-resource links are written before the
                // download bucket for the same article starts.
                Operation op = _operationFactory.createSetArticleSharedResourcesOperation(_article);
                op.start();
                return op;
            }

            @Override
            public void onFailure(Operation op) throws Exception {
                // Nothing.
            }
        };

        final OperationListItem downloadSharedResources = new OperationListItem() {
            @Override
            public boolean needsToPerformOperation() {
                return true;
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception {
                // Passes the element's collection, the article and the progress listener. A null
                // collection element fails here.
                Operation op = _operationFactory.createSharedResourcesDownloadOperationBucket(_collectionElement.getCollection(), _article, _progressListener);
                op.start();
                return op;
            }

            @Override
            public void onFailure(Operation op) throws Exception {
                // Nothing.
            }
        };

        // Both steps answer true to needsToPerformOperation, so neither is ever skipped. The
        // record step comes before the download step.
        return new OperationListItem[]{setSharedResources, downloadSharedResources};
    }

    @Override
    public String getThreadDescription() {
        return _article.getId();
    }
}
