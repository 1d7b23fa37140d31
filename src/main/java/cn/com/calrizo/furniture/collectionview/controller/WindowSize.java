package cn.com.calrizo.furniture.collectionview.controller;

/**
 * How much of the window around the visible area the content views take.
 */
public class WindowSize {
    private int _verticalSlices = 0;

    /**
     * Counts one more vertical slice as taken.
     */
    public void consumeVerticalSlice() {
        _verticalSlices++;
    }
}
