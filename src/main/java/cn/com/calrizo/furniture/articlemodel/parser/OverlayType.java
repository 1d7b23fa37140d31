package cn.com.calrizo.furniture.articlemodel.parser;

/**
 * The kinds of overlay an article can hold.
 */
public enum OverlayType {
    WEBVIEW
}
