package cn.com.calrizo.furniture.content.overlays;

/**
 * The controls of a video overlay.
 */
public class CustomVideoControls {
}
