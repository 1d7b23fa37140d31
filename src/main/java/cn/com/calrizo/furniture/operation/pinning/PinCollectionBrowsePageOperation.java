/*
 * Always fails: doWork throws an OperationException coded NOT_SUPPORTED, so callers that run it
 * see a failed operation rather than a saved browse page. The constructor keeps only the
 * collection id, which is returned as the thread description.
 */
package cn.com.calrizo.furniture.operation.pinning;

import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadManager;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.operation.FileListDownloadOperation;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.exceptions.OperationException;
import cn.com.calrizo.furniture.utils.DeviceUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

import java.io.IOException;

/**
 * Saves the browse page of a collection for offline reading.
 */
public class PinCollectionBrowsePageOperation extends Operation<OperationProgress> {
    public PinCollectionBrowsePageOperation(FilteredCollection collection, FileListDownloadOperation.DownloadTaskProgressListener progressListener, DpsDownloadManager downloadManager, BackgroundExecutor executor, ThreadUtils threadUtils, SettingsService settingsService, DeviceUtils deviceUtils) throws IOException {
        super(true);
        _collectionId = collection.getId();
    }

    @Override protected void doWork() throws Throwable {
        // Thrown on every run, with no network or file work done first.
        throw new OperationException(ViewerExceptionCode.NOT_SUPPORTED, "Pinning a collection's browse page is not supported");
    }

    @Override public String getThreadDescription() {
        return _collectionId;
    }

    private final String _collectionId;
}
