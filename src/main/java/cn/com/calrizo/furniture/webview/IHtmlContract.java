package cn.com.calrizo.furniture.webview;

public interface IHtmlContract {

    /**
     * Returns whether viewer navigation is enabled.
     */
    public boolean isViewerNavigationEnabled();
}
