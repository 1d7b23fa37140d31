package cn.com.calrizo.furniture.content.overlays.web;

/**
 * Shows a web overlay.
 */
public class WebOverlayView {
}
