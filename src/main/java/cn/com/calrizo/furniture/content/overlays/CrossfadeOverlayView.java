package cn.com.calrizo.furniture.content.overlays;

/**
 * Shows a cross-fade overlay.
 */
public class CrossfadeOverlayView {
}
