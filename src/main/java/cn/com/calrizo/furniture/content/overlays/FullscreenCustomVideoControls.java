package cn.com.calrizo.furniture.content.overlays;

/**
 * The controls of a video played full screen.
 */
public class FullscreenCustomVideoControls {
}
