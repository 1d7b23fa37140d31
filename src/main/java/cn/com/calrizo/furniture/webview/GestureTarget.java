package cn.com.calrizo.furniture.webview;

/**
 * Represents the potential targets for directed gesture events.
 * WebView - Handle normally and scroll the WebView
 * CENTRAL - Handle via the Central-Content Area touch logic
 */
public enum GestureTarget {
    WEBVIEW,
    CENTRAL,
    UNKNOWN
}
