package cn.com.calrizo.furniture.analytics;

import cn.com.calrizo.furniture.analytics.metrics.ArticleMetrics;
import cn.com.calrizo.furniture.analytics.metrics.ReferralMetrics;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.joins.CollectionElement;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracks the reader viewing and scrolling articles, with the collection data CollectionEvents last
 * set.
 */
@Singleton
public class ArticleEvents {

    @Inject AnalyticsTracker _tracker;
    @Inject CollectionEvents _collectionEvents;
    @Inject ReferralMetrics _referralMetrics;

    @Inject
    public ArticleEvents() {
    }

    /**
     * Tracks that the article of collectionElement came into the reader's focus.
     */
    public void trackView(CollectionElement collectionElement) {
        ArticleMetrics metrics = new ArticleMetrics((Article) collectionElement.getContentElement());
        _tracker.trackState("ArticleView",
                metrics.getPageName(),
                metrics.getMapForObject(),
                _collectionEvents.getStateData(),
                _referralMetrics.getMapForObject());
    }

    /**
     * Tracks a vertical scroll of the article of collectionElement.
     */
    public void trackScroll(CollectionElement collectionElement) {
        ArticleMetrics metrics = new ArticleMetrics((Article) collectionElement.getContentElement());
        _tracker.trackAction("ArticleScroll",
                metrics.getMapForObject(),
                _collectionEvents.getStateData());
    }
}
