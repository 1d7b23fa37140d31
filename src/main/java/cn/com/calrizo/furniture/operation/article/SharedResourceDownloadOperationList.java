/*
 * Downloads one shared resource as an ordered list of three steps that the OperationList base
 * runs: fetch the manifest into the resource's temp root, parse it onto the resource, then fetch
 * the resource's files. doWork takes a lock for the resource id from a static map before the steps
 * run, so lists for different articles that share one resource run one at a time. The resource is
 * loaded from the join lazily inside that lock, and all three steps read that same field. Once the
 * resource's root is a directory, every step reports that it has nothing to do.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.SharedResource;
import cn.com.calrizo.furniture.model.joins.ArticleSharedResource;
import cn.com.calrizo.furniture.operation.FileListDownloadOperation;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationList;
import cn.com.calrizo.furniture.operation.OperationProgress;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * Downloads one shared resource an article uses: its manifest, the parse of the manifest, then its
 * files. A resource whose files are on the device already is not downloaded again.
 */
public class SharedResourceDownloadOperationList extends OperationList {
    /**
     * One lock per shared resource id, so that articles sharing a resource download it once.
     */
    private static final ConcurrentHashMap<String, Object> DOWNLOAD_LOCKS = new ConcurrentHashMap<>();

    private final Collection _collection;
    private final ArticleSharedResource _articleSharedResource;
    private final FileListDownloadOperation.DownloadTaskProgressListener _progressListener;
    /**
     * Set in doWork under the lock; the steps and Item.needsToPerformOperation dereference it, so
     * they rely on doWork having set it first.
     */
    private SharedResource _sharedResource;
    @Inject
    OperationFactory _operationFactory;

    public SharedResourceDownloadOperationList(Collection collection, ArticleSharedResource articleSharedResource, FileListDownloadOperation.DownloadTaskProgressListener progressListener) {
        _collection = collection;
        _articleSharedResource = articleSharedResource;
        _progressListener = progressListener;
    }

    @Override
    protected void doWork() throws Throwable {
        final String id = _articleSharedResource.getSharedResourceId();
        // putIfAbsent followed by get gives every thread the same lock object for an id, even when
        // two threads race to create it.
        DOWNLOAD_LOCKS.putIfAbsent(id, new Object());
        synchronized (DOWNLOAD_LOCKS.get(id)) {
            // Checked so that a rerun of doWork keeps the resource already read from the join.
            if (_sharedResource == null) {
                _sharedResource = _articleSharedResource.getSharedResource();
            }
            // The steps run with the per-id lock still held, so another list for the same resource
            // waits until all three have finished.
            super.doWork();
        }
    }

    @Override
    protected OperationList.OperationListItem[] getItems() {
        final OperationListItem downloadManifest = new Item() {
            @Override
            public Operation<OperationProgress> submitOperation() throws Exception {
                final Article article;
                synchronized (Article.DATABASE_LOCK) {
                    // The article is looked up by the join's article id under the shared database
                    // lock.
                    article = Article.getDao().queryForId(_articleSharedResource.getArticleId());
                }
                Operation op = _operationFactory.createSharedResourceJsonDownloadOperation(_collection, article, _sharedResource);
                op.start();
                return op;
            }
        };

        final OperationListItem parseManifest = new Item() {
            @Override
            public Operation<OperationProgress> submitOperation() throws Exception {
                Operation op = _operationFactory.createSharedResourceJsonParseOperation(_sharedResource);
                op.start();
                return op;
            }
        };

        final OperationListItem downloadFiles = new Item() {
            @Override
            public Operation<OperationProgress> submitOperation() throws Exception {
                Operation op = _operationFactory.createSharedResourceDownloadOperation(_sharedResource, _progressListener);
                op.start();
                return op;
            }
        };

        // Order matters: the parse reads the manifest.json that the first step writes to the temp
        // root.
        return new OperationListItem[]{downloadManifest, parseManifest, downloadFiles};
    }

    /**
     * A step that runs only while the resource's files are not on the device.
     */
    private abstract class Item implements OperationListItem {
        @Override
        public boolean needsToPerformOperation() {
            // Every step is skipped once the resource's root is a directory, so a resource already
            // on the device is not downloaded again.
            return !_sharedResource.getRoot().isDirectory();
        }

        @Override
        public void onFailure(Operation op) throws Exception {
            // Nothing.
        }
    }

    @Override
    public String getThreadDescription() {
        return String.valueOf(_articleSharedResource);
    }
}
