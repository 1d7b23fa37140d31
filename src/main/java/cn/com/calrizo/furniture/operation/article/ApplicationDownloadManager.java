/*
 * Tracks whether the current publication has pending downloads. Callers register blocker contexts,
 * and the pending flag stays true while any blocker remains registered.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.model.Entity;
import cn.com.calrizo.furniture.signal.SignalFactory;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracks the downloads of the whole publication.
 */
@Singleton
public class ApplicationDownloadManager extends AbstractEntityDownloadManager {
    /**
     * Keyed by the caller's context object. The value records isGlobal, but here only whether a
     * key is present affects the pending flag.
     */
    private final Map<Object, Boolean> _downloadBlockers = new HashMap<>();

    @Inject
    public ApplicationDownloadManager(SignalFactory signalFactory) {
        super(signalFactory);
    }

    @Override
    synchronized void addDownloadBlocker(Object context, boolean isGlobal) {
        // Adding the same context again only replaces its flag, so a single remove clears it,
        // however many adds came before.
        _downloadBlockers.put(context, isGlobal);
        setHasPendingDownloads(true);
    }

    @Override
    synchronized void removeDownloadBlocker(Object context) {
        _downloadBlockers.remove(context);
        // The flag falls to false only when the last blocker goes. Removing an unknown context
        // just re-evaluates it.
        setHasPendingDownloads(!_downloadBlockers.isEmpty());
    }

    @Override
    Entity getEntity() {
        // Looked up on every call, so it follows whichever publication is current at that moment.
        return MainApplication.getPublication().getCurrent();
    }
}
