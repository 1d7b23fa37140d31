package cn.com.calrizo.furniture.utils;

/**
 * Creates SharedPreferences instances.
 */
public class SharedPreferencesFactory {
}
