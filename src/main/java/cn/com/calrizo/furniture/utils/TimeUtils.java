package cn.com.calrizo.furniture.utils;

/**
 * Helpers for times and dates.
 */
public class TimeUtils {
}
