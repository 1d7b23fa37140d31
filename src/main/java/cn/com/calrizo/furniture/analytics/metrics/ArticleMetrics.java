package cn.com.calrizo.furniture.analytics.metrics;

import cn.com.calrizo.furniture.model.Article;

/**
 * Describes an article: its id and name.
 */
public class ArticleMetrics extends AbstractMetrics {

    public static final String KEY_ID = "articleId";
    public static final String KEY_NAME = "articleName";

    public ArticleMetrics(Article article) {
        setData(KEY_ID, article.getId());
        setData(KEY_NAME, article.getName());
    }

    /**
     * The page name is the article's name.
     */
    public String getPageName() {
        return (String) getData(KEY_NAME);
    }
}
