package cn.com.calrizo.furniture.operation.prefetch;

/**
 * Manages the prefetching of content ahead of the reader.
 */
public class PrefetchManager {
}
