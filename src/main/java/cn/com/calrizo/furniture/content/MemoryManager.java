package cn.com.calrizo.furniture.content;

import javax.inject.Inject;

/**
 * Keeps the memory used by the collection view's content within bounds.
 */
public class MemoryManager {

    @Inject
    public MemoryManager() {
    }
}
