package cn.com.calrizo.furniture.webview;

/**
 * Listens to the gestures made on an article's web view.
 */
public class DpsWebViewGestureListener {
}
