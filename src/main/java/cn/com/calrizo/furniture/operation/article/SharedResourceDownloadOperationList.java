package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.joins.ArticleSharedResource;
import cn.com.calrizo.furniture.operation.FileListDownloadOperation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationList;

import javax.inject.Inject;

/**
 * Downloads one shared resource an article uses: its manifest, the parse of the manifest, then its
 * files.
 */
public class SharedResourceDownloadOperationList extends OperationList {
    private final Collection _collection;
    private final ArticleSharedResource _articleSharedResource;
    private final FileListDownloadOperation.DownloadTaskProgressListener _progressListener;
    @Inject
    OperationFactory _operationFactory;

    public SharedResourceDownloadOperationList(Collection collection, ArticleSharedResource articleSharedResource, FileListDownloadOperation.DownloadTaskProgressListener progressListener) {
        _collection = collection;
        _articleSharedResource = articleSharedResource;
        _progressListener = progressListener;
    }

    @Override
    protected OperationList.OperationListItem[] getItems() {
        // GAP: download
        return new OperationListItem[0];
    }

    @Override
    public String getThreadDescription() {
        return String.valueOf(_articleSharedResource);
    }
}
