package cn.com.calrizo.furniture.utils;

/**
 * Helpers for the extensibility features.
 */
public class ExtensibilityUtils {
}
