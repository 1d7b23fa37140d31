package cn.com.calrizo.furniture.content.overlays;

/**
 * Animates a slideshow overlay.
 */
public class SlideshowAnimator {
}
