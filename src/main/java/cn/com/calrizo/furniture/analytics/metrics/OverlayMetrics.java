package cn.com.calrizo.furniture.analytics.metrics;

import cn.com.calrizo.furniture.articlemodel.Overlay;

/**
 * Describes an overlay and, through the two shared instances, how its playback started.
 */
public class OverlayMetrics extends AbstractMetrics {

    public static final String KEY_ENGAGEMENT = "engagement";

    public static final OverlayMetrics ENGAGEMENT_AUTO_PLAY = new OverlayMetrics(KEY_ENGAGEMENT, "Auto Play");
    public static final OverlayMetrics ENGAGEMENT_USER_INITIATED = new OverlayMetrics(KEY_ENGAGEMENT, "User Initiated");

    public OverlayMetrics(Overlay overlay) {
    }

    private OverlayMetrics(String key, Object value) {
        setData(key, value);
    }
}
