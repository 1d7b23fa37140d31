package cn.com.calrizo.furniture.content.overlays;

/**
 * Shows an image sequence overlay.
 */
public class ImageSequenceOverlayView {
}
