package cn.com.calrizo.furniture.content.overlays;

/**
 * Shows an image pan overlay.
 */
public class ImagePanOverlayView {
}
