package cn.com.calrizo.furniture.content.overlays;

/**
 * Plays a video overlay full screen.
 */
public class FullscreenVideoActivity {
}
