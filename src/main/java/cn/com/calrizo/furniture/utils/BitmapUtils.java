package cn.com.calrizo.furniture.utils;

/**
 * Helpers for bitmaps.
 */
public class BitmapUtils {
}
