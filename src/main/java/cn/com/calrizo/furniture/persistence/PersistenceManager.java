package cn.com.calrizo.furniture.persistence;

/**
 * Manages what the app stores on the device.
 */
public class PersistenceManager {
}
