package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.operation.FileListDownloadOperation;
import cn.com.calrizo.furniture.operation.OperationBucket;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationList;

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
        // GAP: download
        return new OperationList.OperationListItem[0];
    }

    @Override
    public String getThreadDescription() {
        return _article.getId();
    }
}
