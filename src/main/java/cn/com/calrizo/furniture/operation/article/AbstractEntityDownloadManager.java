/*
 * Tracks whether an entity has pending downloads and broadcasts each change on a Boolean signal.
 * Subclasses report state through setHasPendingDownloads and implement download blockers for their
 * entity.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.model.Entity;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.signal.SignalFactory;

abstract public class AbstractEntityDownloadManager {
    private final SignalFactory.SignalImpl<Boolean> _hasDownloadsSignal;
    private boolean _hasPendingDownloads = false;

    protected AbstractEntityDownloadManager(SignalFactory signalFactory) {
        _hasDownloadsSignal = signalFactory.createSignal();
    }

    public Signal<Boolean> getHasDownloadsSignal() {
        return _hasDownloadsSignal;
    }

    /**
     * Dispatches only on a real change, so repeated calls with the same value fire nothing.
     * Because the flag starts false, the first true fires. The dispatch happens while the lock is
     * held.
     */
    protected synchronized void setHasPendingDownloads(boolean hasDownloadsPending) {
        if (_hasPendingDownloads != hasDownloadsPending) {
            _hasPendingDownloads = hasDownloadsPending;
            _hasDownloadsSignal.dispatch(_hasPendingDownloads);
        }
    }

    synchronized boolean hasPendingDownloads() {
        return _hasPendingDownloads;
    }

    abstract void addDownloadBlocker(Object context, final boolean isGlobal);

    abstract void removeDownloadBlocker(Object context);

    abstract Entity getEntity();
}
