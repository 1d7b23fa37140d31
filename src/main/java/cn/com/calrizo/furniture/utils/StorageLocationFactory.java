package cn.com.calrizo.furniture.utils;

/**
 * Creates StorageLocation instances.
 */
public class StorageLocationFactory {
}
