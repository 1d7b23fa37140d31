package cn.com.calrizo.furniture.persistence;

/**
 * Moves stored data from an older version of the app.
 */
public class UpgradeHelper {
}
