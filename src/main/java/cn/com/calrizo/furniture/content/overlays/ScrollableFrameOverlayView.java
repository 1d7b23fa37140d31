package cn.com.calrizo.furniture.content.overlays;

/**
 * Shows a scrollable frame overlay.
 */
public class ScrollableFrameOverlayView {
}
