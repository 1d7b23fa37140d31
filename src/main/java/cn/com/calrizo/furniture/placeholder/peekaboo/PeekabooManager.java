package cn.com.calrizo.furniture.placeholder.peekaboo;

import javax.inject.Inject;

/**
 * Placeholder manager for peekaboo previews of collections.
 */
public class PeekabooManager {

    @Inject
    public PeekabooManager() {
    }
}
