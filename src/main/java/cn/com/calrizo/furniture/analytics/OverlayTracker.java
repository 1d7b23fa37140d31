/*
 * Reports start, stop and URL-click actions for one overlay shown inside an article within a
 * collection. The constructor injects the tracker from the application graph, then builds overlay,
 * article and collection metrics once. Every event reuses these maps, and a start event also adds
 * an engagement map.
 */
package cn.com.calrizo.furniture.analytics;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.analytics.metrics.ArticleMetrics;
import cn.com.calrizo.furniture.analytics.metrics.CollectionMetrics;
import cn.com.calrizo.furniture.analytics.metrics.OverlayMetrics;
import cn.com.calrizo.furniture.articlemodel.Overlay;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.joins.CollectionElement;

import javax.inject.Inject;

public class OverlayTracker {

    /**
     * Protected, so subclasses can read these and build further events on the same metrics.
     */
    protected Overlay _overlay;
    protected ArticleMetrics _articleMetrics;
    protected Article _article;
    protected OverlayMetrics _overlayMetrics;
    protected CollectionMetrics _collectionMetrics;
    @Inject AnalyticsTracker _tracker;

    public OverlayTracker(Overlay overlay,
                          Article article,
                          CollectionElement collectionElement) {
        // Must run before any track call, because _tracker is only set by this injection; the
        // graph cannot create this object itself since the constructor needs runtime arguments.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _overlay = overlay;
        _article = article;
        _overlayMetrics = new OverlayMetrics(_overlay);
        _articleMetrics = new ArticleMetrics(_article);
        _collectionMetrics = new CollectionMetrics(collectionElement);
    }

    public void trackView() {

    }

    public void trackStart(boolean isAutoplay) {
        // For example, trackStart(true) sends ENGAGEMENT_AUTO_PLAY and trackStart(false) sends
        // ENGAGEMENT_USER_INITIATED; the other three maps are the same in both cases.
        if (isAutoplay) {
            _tracker.trackAction("OverlayStart",
                    _overlayMetrics.getMapForObject(),
                    _articleMetrics.getMapForObject(),
                    OverlayMetrics.ENGAGEMENT_AUTO_PLAY.getMapForObject(),
                    _collectionMetrics.getMapForObject());
        } else {
            _tracker.trackAction("OverlayStart",
                    _overlayMetrics.getMapForObject(),
                    _articleMetrics.getMapForObject(),
                    OverlayMetrics.ENGAGEMENT_USER_INITIATED.getMapForObject(),
                    _collectionMetrics.getMapForObject());
        }
    }

    public void trackStop() {
        _tracker.trackAction("OverlayStop",
                _overlayMetrics.getMapForObject(),
                _articleMetrics.getMapForObject(),
                _collectionMetrics.getMapForObject());
    }

    public void trackUrlClick(String url, AnalyticsTracker.UrlDestination urlDestination) {
        _tracker.trackURLClick(url, urlDestination, _overlayMetrics.getMapForObject(),
                _articleMetrics.getMapForObject(),
                _collectionMetrics.getMapForObject());
    }
}
