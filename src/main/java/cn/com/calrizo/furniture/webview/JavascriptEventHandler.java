package cn.com.calrizo.furniture.webview;

public interface JavascriptEventHandler {

    /**
     * Reports that gesture events were dispatched in the Javascript bridge.
     *
     * @param eventType Type of the event
     * @param startX X value of the position
     * @param startY Y value of the position
     * @param endX X distance of the gesture
     * @param endY Y distance of the gesture
     * @param consumed True if the event has already been processed in JavaScript
     */
    public void onJSEvent(String eventType, int startX, int startY,
                          int endX, int endY, boolean consumed);

    /**
     * Returns true if the WebView can be scrolled by the amount defined by x and y from startX and startY
     * @param startX X value of the position
     * @param startY Y value of the position
     * @param x X distance
     * @param y Y distance
     * @return true if the WebView can be scrolled by the amount defined by x and y from startX and startY
     */
    public boolean canScroll(int startX, int startY, int x, int y);
}
