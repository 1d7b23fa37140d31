/*
 * Runs, together, one update-and-download list per article element of a pinned collection, and
 * reports progress as a count of finished articles rather than the progress of each download.
 * getItems registers the collection as its own purge blocker, walks every element of every loaded
 * chunk, skips elements that are not articles, and sizes a PinOperationProgress to the number of
 * items. When an item is submitted, it registers the collection as the article's purge blocker and
 * subscribes a shared state handler to the operation. Each COMPLETED dispatch bumps an atomic
 * counter and republishes the one progress object.
 */
package cn.com.calrizo.furniture.operation.collection;

import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationBucket;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationList;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.operation.pinning.PinOperationProgress;
import cn.com.calrizo.furniture.operation.purge.PurgeManager;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.signal.collection.ISignalingPagedChunk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

/**
 * Downloads the articles of every fetched element of a collection being pinned, all together. The
 * collection becomes a purge blocker of each article, so the pinned content stays on the device.
 */
public class CollectionElementsDownloadOperationBucket extends OperationBucket {
    private final FilteredCollection _collection;

    @Inject
    OperationFactory _operationFactory;
    @Inject
    PurgeManager _purgeManager;

    public CollectionElementsDownloadOperationBucket(CollectionElement collectionElement, FilteredCollection collection) {
        _collection = collection;
    }

    /**
     * Created in getItems; the state handler dereferences it, so no article may complete before
     * getItems has run.
     */
    private PinOperationProgress _progress;
    /**
     * Atomic because completion signals from articles running together may arrive on different
     * threads.
     */
    private final AtomicInteger _completed = new AtomicInteger();

    private final Signal.Handler<Operation<OperationProgress>> _stateChangedHandler = new Signal.Handler<Operation<OperationProgress>>() {
        @Override
        public void onDispatch(Operation<OperationProgress> operation) {
            // Only COMPLETED counts, so a failed article does not advance the count: with 5 items
            // and one failure, progress stops at 4 of 5.
            if (operation.getState() == OperationState.COMPLETED) {
                _progress.setCurrentProgress(_completed.incrementAndGet());
                setProgress(_progress);
            }
        }
    };

    /**
     * Reports the count of downloaded elements of all of them, not the progress of each download.
     */
    @Override
    protected void setProgress(OperationProgress progress) {
        // The argument is ignored and the bucket's own progress is sent, so progress reported
        // through this method cannot replace the article count.
        super.setProgress(_progress);
    }

    @Override
    protected OperationList.OperationListItem[] getItems() {
        // The collection holds its own content too, until it is unpinned.
        _purgeManager.registerPurgeBlocker(_collection, _collection);
        List<OperationList.OperationListItem> items = new ArrayList<>();
        // Only elements already in the loaded chunks are pinned; pages that have not been fetched
        // are not loaded here.
        for (ISignalingPagedChunk chunk : _collection.getChunks().getChunks()) {
            for (final CollectionElement element : chunk.getElements()) {
                if (element.getContentElement() instanceof Article) {
                    items.add(createArticleItem(element, (Article) element.getContentElement()));
                }
            }
        }
        // Sized after filtering, so a collection of 3 articles and 2 other elements gives a total
        // of 3.
        _progress = new PinOperationProgress(items.size());
        // Published at once, so observers see the total before any article completes.
        setProgress(_progress);
        return items.toArray(new OperationList.OperationListItem[items.size()]);
    }

    private OperationList.OperationListItem createArticleItem(final CollectionElement element, final Article article) {
        return new OperationList.OperationListItem() {
            @Override
            public boolean needsToPerformOperation() {
                return true;
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception {
                // Registered at submit time, before the download starts, so the article is held
                // while it is being fetched too.
                _purgeManager.registerPurgeBlocker(article, _collection);
                Operation<OperationProgress> op = _operationFactory.createArticleUpdateAndDownloadOperationList(_collection, element, article, false);
                // The handler is added before start, so a quick completion is not missed.
                op.getStateChangeSignal().add(_stateChangedHandler);
                op.start();
                return op;
            }

            @Override
            public void onFailure(Operation op) throws Exception {
                // Nothing: the bucket fails with the operation's throwable.
            }
        };
    }

    @Override
    public String getThreadDescription() {
        return _collection.getId();
    }
}
