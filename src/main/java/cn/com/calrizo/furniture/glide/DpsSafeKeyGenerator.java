package cn.com.calrizo.furniture.glide;

/**
 * Builds safe cache keys for the image loader.
 */
public class DpsSafeKeyGenerator {
}
