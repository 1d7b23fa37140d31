package cn.com.calrizo.furniture.content.overlays;

/**
 * Shows a multi-state overlay.
 */
public class MultiStateOverlayView {
}
