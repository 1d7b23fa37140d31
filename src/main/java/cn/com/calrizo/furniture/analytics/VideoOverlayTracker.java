package cn.com.calrizo.furniture.analytics;

/**
 * Tracks a video overlay.
 */
public class VideoOverlayTracker {
}
