/*
 * Refreshes an article and then, only when needed, starts the bucket that downloads and parses it.
 * The refresh step saves the article's version just before refreshing, and the download step
 * compares that with the version afterwards. The download also runs when the article's root folder
 * is missing. This relies on the refresh step being submitted before the download step's
 * needsToPerformOperation is asked.
 */
package cn.com.calrizo.furniture.operation.article;

import android.text.TextUtils;

import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationList;
import cn.com.calrizo.furniture.operation.OperationProgress;

import javax.inject.Inject;

/**
 * Refreshes an article, then downloads it when the refresh changed it or its files are missing.
 */
public class ArticleUpdateAndDownloadOperationList extends OperationList {
    private final Collection _collection;
    private final CollectionElement _collectionElement;
    private final Article _article;
    private final boolean _isPrefetch;
    /**
     * Written by the refresh step and read by the download step's check. It stays null until the
     * refresh has been submitted.
     */
    private String _versionBeforeRefresh;
    @Inject
    OperationFactory _operationFactory;

    public ArticleUpdateAndDownloadOperationList(Collection collection, CollectionElement collectionElement, Article article, boolean isPrefetch) {
        _collection = collection;
        _collectionElement = collectionElement;
        _article = article;
        _isPrefetch = isPrefetch;
    }

    @Override
    protected OperationList.OperationListItem[] getItems() {
        final OperationListItem refresh = new OperationListItem() {
            @Override
            public boolean needsToPerformOperation() {
                return true;
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception {
                // Taken before refresh() so the later comparison sees the value from before the
                // refresh.
                _versionBeforeRefresh = _article.getVersion();
                // refresh() supplies the operation itself, so no start() call is made here.
                return _article.refresh();
            }

            @Override
            public void onFailure(Operation op) throws Exception {
                // Nothing.
            }
        };

        final OperationListItem download = new OperationListItem() {
            // For example, with the root folder present, versions 3 before and 3 after skip the
            // download, while 3 then 4 trigger it. TextUtils.equals treats two nulls as equal, so
            // a version that stays null also skips.
            @Override
            public boolean needsToPerformOperation() {
                // Downloaded when the refresh changed the article or its files are missing.
                return !_article.getRoot().isDirectory() || !TextUtils.equals(_versionBeforeRefresh, _article.getVersion());
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception {
                // The bucket receives the element and the prefetch flag; the collection kept by
                // this list is not passed on.
                Operation op = _operationFactory.createArticleDownloadAndParseOperationBucket(_article, _collectionElement, _isPrefetch);
                op.start();
                return op;
            }

            @Override
            public void onFailure(Operation op) throws Exception {
                // Nothing.
            }
        };
        return new OperationListItem[]{refresh, download};
    }

    @Override
    public String getThreadDescription() {
        return _article.getId();
    }
}
