package cn.com.calrizo.furniture.utils;

/**
 * Helpers for fonts.
 */
public class FontUtils {
}
