/*
 * Walks every element of every loaded chunk of a collection, and for each article starts a
 * download-and-parse bucket and blocks until it ends, so articles are fetched one at a time in
 * chunk order. The first FAILED bucket stops the walk and its throwable is rethrown, so later
 * articles are not fetched. Interruption is checked before each article.
 */
package cn.com.calrizo.furniture.operation.pinning;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.signal.collection.ISignalingPagedChunk;

import javax.inject.Inject;

/**
 * Downloads, one after the other, every article among the collection's loaded elements.
 */
public class PinCollectionArticlesOperation extends Operation<OperationProgress> {
    public PinCollectionArticlesOperation(CollectionElement collectionElement, FilteredCollection collection, SignalFactory signalFactory) {
        super(true);
        // Marked cancelable; checkForInterruption in doWork runs once per article, before each
        // download starts.
        _isCancelable = true;
        _collection = collection;
        _collectionId = collection.getId();
    }

    @Override protected void doWork() throws Throwable {
        for (ISignalingPagedChunk chunk : _collection.getChunks().getChunks()) {
            for (CollectionElement collectionElement : chunk.getElements()) {
                ContentElement ce = collectionElement.getContentElement();
                if (!(ce instanceof Article)) {
                    continue;
                }
                // Checked only for articles, after non-article elements have been skipped.
                checkForInterruption();
                DpsLog.v(DpsLogCategory.PINNING, "Downloading article %s of Collection %s", ((Article) ce).getId(), _collectionId);
                Operation op = _operationFactory.createArticleDownloadAndParseOperationBucket((Article) ce, collectionElement, false);
                op.start();
                op.waitForCompletion();
                // Only FAILED stops the walk; any other end state moves on to the next article.
                if (op.getState() == OperationState.FAILED) {
                    Throwable throwable = op.getThrowable();
                    if (throwable == null) {
                        // A failed bucket without a throwable still fails this operation, with a
                        // message naming the article id and the collection id.
                        throwable = new Exception("Failed to download article " + ((Article) ce).getId() + " of collection " + _collectionId);
                    }
                    throw throwable;
                }
            }
        }
    }

    @Override public String getThreadDescription() {
        return _collectionId;
    }

    private final FilteredCollection _collection;
    private final String _collectionId;

    @Inject OperationFactory _operationFactory;
}
