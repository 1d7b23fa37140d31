package cn.com.calrizo.furniture.image;

/**
 * Creates bitmaps for content views.
 */
public class BitmapFactory {
}
