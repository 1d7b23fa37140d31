package cn.com.calrizo.furniture.collectionview.controller;

import android.net.Uri;

import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.vo.Resource;

import java.io.File;

import javax.inject.Inject;

/**
 * Answers how an article's content is shown.
 */
public class ArticleViewUtils {
    private static final String HTML_EXTENSION = ".html";
    private static final String INDEX_HTML = "index.html";

    @Inject
    public ArticleViewUtils() {
    }

    /**
     * Whether the article is shown as HTML.
     */
    public boolean isHtmlArticle(Article article) {
        return !article.isLegacyFolioFormat();
    }

    /**
     * Whether the article is an HTML article that fills its parent rather than keeping its own
     * dimensions.
     */
    public boolean isJupiterHtmlArticle(Article article) {
        return isHtmlArticle(article) && !article.isMigrated();
    }

    /**
     * The URI of the article's entry page among its downloaded files: index.html when the manifest
     * lists one, else its first HTML file.
     */
    public Uri getHtmlArticleUri(Article article) {
        if (article.getManifest().resources.containsKey(INDEX_HTML)) {
            return Uri.fromFile(new File(article.getRoot(), INDEX_HTML));
        }
        for (Resource resource : article.getManifest().resources.values()) {
            if (resource.href.endsWith(HTML_EXTENSION)) {
                return Uri.fromFile(new File(article.getRoot(), resource.href));
            }
        }
        return null;
    }
}
