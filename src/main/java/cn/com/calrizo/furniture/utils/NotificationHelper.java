package cn.com.calrizo.furniture.utils;

/**
 * Helpers for system notifications.
 */
public class NotificationHelper {
}
