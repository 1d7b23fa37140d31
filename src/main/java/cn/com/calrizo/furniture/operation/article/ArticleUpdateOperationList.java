/*
 * Wraps the article's own refresh operation as the single, always-run step of an operation list,
 * labelled with the article id. Nothing follows the refresh, and a failure adds no handling of its
 * own.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationList;
import cn.com.calrizo.furniture.operation.OperationProgress;

/**
 * Refreshes an article from the content service.
 */
public class ArticleUpdateOperationList extends OperationList {
    private final Article _article;
    private final Collection _collection;

    public ArticleUpdateOperationList(Article article, Collection collection) {
        _article = article;
        _collection = collection;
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
                // The list tracks the operation that refresh() returns. No start() call is made
                // here, the same as the refresh step of the update-and-download list.
                return _article.refresh();
            }

            @Override
            public void onFailure(Operation op) throws Exception {
                // Nothing.
            }
        };
        return new OperationListItem[]{refresh};
    }

    @Override
    public String getThreadDescription() {
        return _article.getId();
    }
}
