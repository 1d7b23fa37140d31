/*
 * Purges an Article by handing the base operation two folders: first its root, then its temp root.
 * The base operation deletes each of them recursively, in that order.
 */
package cn.com.calrizo.furniture.operation.purge;

import cn.com.calrizo.furniture.model.Article;

import java.io.File;

/**
 * Purges a Article's downloaded content.
 */
public class ArticlePurgeOperation extends AbstractPurgeOperation {
    public ArticlePurgeOperation(Article article) {
        super(article);
    }

    @Override
    protected File[] getContentFolders() {
        Article article = (Article) _purgeable;
        return new File[] { article.getRoot(), article.getTempRoot() };
    }
}
