package cn.com.calrizo.furniture.content.overlays;

/**
 * Plays the video of a video overlay.
 */
public class CustomVideoView {
}
