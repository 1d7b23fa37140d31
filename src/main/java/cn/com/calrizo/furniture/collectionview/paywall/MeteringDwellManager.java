package cn.com.calrizo.furniture.collectionview.paywall;

import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.collectionview.controller.CollectionScrollPositionManager;

/**
 * Measures how long a reader dwells on metered content.
 */
public class MeteringDwellManager {
    public MeteringDwellManager(CollectionContext collectionContext,
                                CollectionScrollPositionManager collectionScrollPositionManager) {
    }
}
