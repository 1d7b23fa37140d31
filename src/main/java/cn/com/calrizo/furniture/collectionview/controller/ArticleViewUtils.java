package cn.com.calrizo.furniture.collectionview.controller;

import android.net.Uri;

import cn.com.calrizo.furniture.model.Article;

import javax.inject.Inject;

/**
 * Answers how an article's content is shown.
 */
public class ArticleViewUtils {
    @Inject
    public ArticleViewUtils() {
    }

    /**
     * Whether the article is shown as HTML.
     */
    public boolean isHtmlArticle(Article article) {
        // GAP: viewer
        return false;
    }

    /**
     * Whether the article is an HTML article that fills its parent rather than keeping its own
     * dimensions.
     */
    public boolean isJupiterHtmlArticle(Article article) {
        // GAP: viewer
        return false;
    }

    /**
     * The URI of the article's HTML file among its downloaded files.
     */
    public Uri getHtmlArticleUri(Article article) {
        // GAP: viewer
        return null;
    }
}
