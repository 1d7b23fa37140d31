package cn.com.calrizo.furniture.content.overlays;

/**
 * Shows a video overlay.
 */
public class VideoOverlayView {
}
