package cn.com.calrizo.furniture.content.overlays;

/**
 * Shows an image overlay.
 */
public class ImageOverlayView {
}
