package cn.com.calrizo.furniture.analytics;

/**
 * Tracks the application's own events.
 */
public class AnalyticsAppEvents {
}
