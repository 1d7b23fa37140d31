package cn.com.calrizo.furniture.operation.purge;

import cn.com.calrizo.furniture.model.Article;

/**
 * Purges a Article's downloaded content.
 */
public class ArticlePurgeOperation extends AbstractPurgeOperation {
    public ArticlePurgeOperation(Article article) {
        super(article);
    }
}
