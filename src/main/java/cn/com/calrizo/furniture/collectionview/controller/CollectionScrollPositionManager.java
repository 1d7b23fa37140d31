/*
 * Declares a scroll position manager whose constructor keeps none of its arguments and whose mode
 * enum has no constants, so it holds no state.
 */
package cn.com.calrizo.furniture.collectionview.controller;

import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.signal.SignalFactory;

/**
 * Keeps the scroll position within a collection.
 */
public class CollectionScrollPositionManager {
    /**
     * How the scroll position is kept.
     */
    public enum ScrollPositionManagerMode {
    }

    public CollectionScrollPositionManager(CollectionElement collectionElement, Collection collection,
                                           ScrollPositionManagerMode mode, SignalFactory signalFactory,
                                           boolean isExecutingOpenTo) {
    }
}
