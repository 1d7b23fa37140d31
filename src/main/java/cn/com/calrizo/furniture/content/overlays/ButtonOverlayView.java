package cn.com.calrizo.furniture.content.overlays;

/**
 * Shows a button overlay.
 */
public class ButtonOverlayView {
}
