package cn.com.calrizo.furniture.content.overlays;

/**
 * Builds the animator sets of overlays.
 */
public class AnimatorSetFactory {
}
