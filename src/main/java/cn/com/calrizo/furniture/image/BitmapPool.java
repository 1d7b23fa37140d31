package cn.com.calrizo.furniture.image;

/**
 * Pool of reusable bitmaps.
 */
public class BitmapPool {
}
