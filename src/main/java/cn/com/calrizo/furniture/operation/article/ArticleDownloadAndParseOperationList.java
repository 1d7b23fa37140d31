/*
 * Chains four steps for one article, and the factory creates each step only when its turn comes.
 * First manifest.json is downloaded into the temp root, then it is parsed into the article's
 * manifest. Next the files the manifest lists are downloaded, and last the shared resources are
 * recorded and fetched. Every step is unconditional and every onFailure does nothing, so how a
 * failure affects later steps is left to the OperationList base. The progress listener goes to the
 * last two steps, and the prefetch flag goes only to the last one.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.FileListDownloadOperation;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationList;
import cn.com.calrizo.furniture.operation.OperationProgress;

/**
 * Downloads an article in order: its manifest, the parse of the manifest, the files the manifest
 * lists, then the shared resources the article uses.
 */
public class ArticleDownloadAndParseOperationList extends OperationList {
    private final Article _article;
    private final CollectionElement _collectionElement;
    private final FileListDownloadOperation.DownloadTaskProgressListener _progressListener;
    private final boolean _isPrefetch;
    /**
     * Passed in rather than injected, so the list can be used as soon as it is constructed.
     */
    private final OperationFactory _operationFactory;

    public ArticleDownloadAndParseOperationList(Article article, CollectionElement collectionElement, FileListDownloadOperation.DownloadTaskProgressListener progressListener, boolean isPrefetch, OperationFactory operationFactory) {
        _article = article;
        _collectionElement = collectionElement;
        _progressListener = progressListener;
        _isPrefetch = isPrefetch;
        _operationFactory = operationFactory;
    }

    @Override
    protected OperationList.OperationListItem[] getItems() {
        final OperationListItem downloadManifest = new OperationListItem() {
            @Override
            public boolean needsToPerformOperation() {
                return true;
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception {
                // Only the element's collection is passed, so a null collection element fails here
                // before any download starts.
                Operation op = _operationFactory.createManifestJsonDownloadOperation(_article, _collectionElement.getCollection());
                op.start();
                return op;
            }

            @Override
            public void onFailure(Operation op) throws Exception {
                // Nothing.
            }
        };

        final OperationListItem parseManifest = new OperationListItem() {
            @Override
            public boolean needsToPerformOperation() {
                return true;
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception {
                // Must follow the download, because the parse reads manifest.json from the temp
                // root that the previous step wrote into.
                Operation op = _operationFactory.createManifestJsonParseOperation(_article);
                op.start();
                return op;
            }

            @Override
            public void onFailure(Operation op) throws Exception {
                // Nothing.
            }
        };

        final OperationListItem downloadFiles = new OperationListItem() {
            @Override
            public boolean needsToPerformOperation() {
                return true;
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception {
                // Created only now, so that it reads the manifest the parse has just set.
                Operation op = _operationFactory.createArticleDownloadAndParse(_article, _progressListener);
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
                // Runs after the parse, because recording shared resources reads the article's
                // manifest.
                Operation op = _operationFactory.createArticleSharedResourcesDownloadOperationList(_article, _collectionElement, _progressListener, _isPrefetch);
                op.start();
                return op;
            }

            @Override
            public void onFailure(Operation op) throws Exception {
                // Nothing.
            }
        };

        // The steps depend on this order. Swapping the first two would make the parse look for a
        // manifest.json that has not been downloaded yet.
        return new OperationListItem[]{downloadManifest, parseManifest, downloadFiles, downloadSharedResources};
    }

    @Override
    public String getThreadDescription() {
        return _article.getId();
    }
}
