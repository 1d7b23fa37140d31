/*
 * Sends banner click and impression actions to the analytics tracker. Each event fills a new
 * BannerMetrics from the banner element and sends its map together with the collection state from
 * CollectionEvents and the referral map. A click first records the parent collection as a CLICK
 * referral, so its action carries that referral, while an impression sends whatever referral was
 * last set.
 */
package cn.com.calrizo.furniture.analytics;

import cn.com.calrizo.furniture.analytics.metrics.BannerMetrics;
import cn.com.calrizo.furniture.analytics.metrics.ReferralMetrics;
import cn.com.calrizo.furniture.model.joins.CollectionElement;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BannerEvents {

    /**
     * These fields are set by injection after the constructor returns, so they are still null
     * inside the constructor.
     */
    @Inject AnalyticsTracker _tracker;
    @Inject ReferralMetrics _referralMetrics;
    @Inject CollectionEvents _collectionEvents;

    private BannerMetrics _bannerMetrics;

    @Inject
    public BannerEvents() {
        _bannerMetrics = new BannerMetrics();
    }

    /**
     * Track user click event of a banner
     * @param collectionElement the banner element tapped by the user
     * @param parentCollectionElement Parent collection
     *                                (which is the collection where the banner lives)
     */
    public void trackClick(CollectionElement collectionElement,
                           CollectionElement parentCollectionElement) {
        BannerMetrics bannerMetrics = new BannerMetrics();
        bannerMetrics.setMetrics(collectionElement);
        // Must come before getMapForObject below; it also changes the injected ReferralMetrics
        // instance, and any other reader of that instance then sees the change.
        _referralMetrics.setMetrics(parentCollectionElement, ReferralMetrics.GestureType.CLICK);
        _tracker.trackAction("BannerClick",
                bannerMetrics.getMapForObject(),
                _collectionEvents.getStateData(),
                _referralMetrics.getMapForObject());
    }

    public void trackImpression(CollectionElement collectionElement) {
        BannerMetrics bannerMetrics = new BannerMetrics();
        bannerMetrics.setMetrics(collectionElement);
        _tracker.trackAction("BannerImpression",
                bannerMetrics.getMapForObject(),
                _collectionEvents.getStateData(),
                _referralMetrics.getMapForObject());
    }
}
