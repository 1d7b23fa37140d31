package cn.com.calrizo.furniture.debug.log;

/**
 * The areas the viewer logs under; a category's name is its log tag.
 */
public enum DpsLogCategory {
    ARTICLE_DOWNLOAD,
    AUTHENTICATION,
    AUTH_VIEW,
    DATABASE,
    DRAWER,
    ENTITLEMENT,
    JS_BRIDGE,
    MODEL,
    OPERATION,
    PERFORMANCE,
    PINNING,
    WEBVIEW
}
