/*
 * Tracks pending downloads for one collection element's collection. It uses the same bookkeeping
 * as the publication-wide manager: a map keyed by context whose emptiness decides the pending
 * flag. Instances are created per element rather than as a singleton, and getEntity reports that
 * element's collection.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.collectionview.controller.CollectionScrollPositionManager;
import cn.com.calrizo.furniture.model.Entity;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.signal.SignalFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the downloads of one collection's elements while that collection is shown.
 */
public class CollectionDownloadManager extends AbstractEntityDownloadManager {
    private final CollectionElement _collectionElement;
    private final boolean _isActive;
    private final CollectionScrollPositionManager _scrollPositionManager;
    /**
     * Keyed by caller context. Only whether a key is present counts; the stored isGlobal value is
     * not read here.
     */
    private final Map<Object, Boolean> _downloadBlockers = new HashMap<>();

    public CollectionDownloadManager(CollectionElement collectionElement, boolean isActive, CollectionScrollPositionManager scrollPositionManager, SignalFactory signalFactory) {
        super(signalFactory);
        _collectionElement = collectionElement;
        _isActive = isActive;
        _scrollPositionManager = scrollPositionManager;
    }

    @Override
    synchronized void addDownloadBlocker(Object context, boolean isGlobal) {
        _downloadBlockers.put(context, isGlobal);
        setHasPendingDownloads(true);
    }

    @Override
    synchronized void removeDownloadBlocker(Object context) {
        _downloadBlockers.remove(context);
        // Example: after adding contexts A and B, removing A keeps the flag true, and removing B
        // then sets it false.
        setHasPendingDownloads(!_downloadBlockers.isEmpty());
    }

    @Override
    Entity getEntity() {
        return _collectionElement.getCollection();
    }
}
