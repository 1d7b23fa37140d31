package cn.com.calrizo.furniture.webview;

/**
 * Intercepts the JavaScript calls of web view plugins.
 */
public class DpsPluginJSInterceptor {
}
