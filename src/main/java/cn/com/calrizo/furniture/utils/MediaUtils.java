package cn.com.calrizo.furniture.utils;

/**
 * Helpers for audio and video media.
 */
public class MediaUtils {
}
