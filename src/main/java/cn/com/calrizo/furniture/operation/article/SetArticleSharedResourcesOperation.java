package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;

/**
 * Records, from the article's manifest, which shared resources the article uses.
 */
public class SetArticleSharedResourcesOperation extends Operation<OperationProgress> {
    private final Article _article;

    public SetArticleSharedResourcesOperation(Article article) {
        super(true);
        _article = article;
    }

    @Override
    protected void doWork() throws Throwable {
        // GAP: download
    }

    @Override
    public String getThreadDescription() {
        return _article.getId();
    }
}
