/*
 * Occupies the product-id refresh step but always fails with NOT_SUPPORTED. It keeps only the
 * article, for the thread label.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.exceptions.OperationException;

/**
 * Refreshes the product ids associated with an article.
 */
public class RefreshProductIdsOperation extends Operation<OperationProgress> {
    private final Article _article;

    public RefreshProductIdsOperation(Article article) {
        super(true);
        _article = article;
    }

    @Override
    protected void doWork() throws Throwable {
        // Throws on every run, so no product ids are ever changed by this operation.
        throw new OperationException(ViewerExceptionCode.NOT_SUPPORTED, "Refreshing an article's product ids is not supported");
    }

    @Override
    public String getThreadDescription() {
        return _article.getId();
    }
}
