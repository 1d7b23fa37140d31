/*
 * Downloads every file in a shared resource's manifest through the FileListDownloadOperation
 * machinery, which is given the resource's temp root and root. Each file is queued against the
 * delivery URL of the resource's href, together with its href and md5. finishDownloads then waits
 * for the batch. Progress is the summed manifest length of the files still pending, and the shared
 * resource is reported as the purgeable object.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadManager;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadTask;
import cn.com.calrizo.furniture.model.Purgeable;
import cn.com.calrizo.furniture.model.SharedResource;
import cn.com.calrizo.furniture.model.vo.Resource;
import cn.com.calrizo.furniture.operation.FileListDownloadOperation;
import cn.com.calrizo.furniture.operation.FileListDownloadProgress;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Downloads the files of a shared resource's manifest into its temp root and moves them to its
 * root, once for all the articles that use it.
 */
public class SharedResourceDownloadOperation extends FileListDownloadOperation {
    private final SharedResource _sharedResource;

    public SharedResourceDownloadOperation(SharedResource sharedResource, FileListDownloadOperation.DownloadTaskProgressListener listener, DpsDownloadManager downloadManager, BackgroundExecutor executor, ThreadUtils threadUtils, SettingsService settingsService) throws IOException {
        // The temp root is where files arrive and the root is where they end up. Both come from
        // the shared resource.
        super(true, sharedResource.getTempRoot(), sharedResource.getRoot(), listener, downloadManager, threadUtils, executor, settingsService);
        _sharedResource = sharedResource;
    }

    @Override
    protected void doWork() throws Throwable {
        // Built once and reused as the base URL for every file href below.
        final String manifestUrl = _settingsService.createDeliveryUrl(_sharedResource.getHref());
        for (final Resource resource : _sharedResource.getManifest().resources.values()) {
            checkForInterruption();
            // For example, a manifest with 5 entries queues 5 downloads before finishDownloads
            // runs.
            prepareAndStartDownload(manifestUrl, resource.href, resource.md5, false);
        }
        finishDownloads();
    }

    @Override
    protected Purgeable getPurgeable() {
        return _sharedResource;
    }

    @Override
    protected OperationProgress getOperationProgress(HashMap<File, DpsDownloadTask> pendingDownloads) {
        // Each pending task's source is found in _taskToSourceMap and then looked up in the
        // manifest by that key. For example, two pending files with lengths 1000 and 2500 give a
        // maximum of 3500.
        final HashMap<String, Resource> resources = _sharedResource.getManifest().resources;
        long maxProgress = 0;
        for (final DpsDownloadTask task : pendingDownloads.values()) {
            maxProgress += resources.get(_taskToSourceMap.get(task)).length;
        }
        return new FileListDownloadProgress(maxProgress);
    }

    @Override
    public String getThreadDescription() {
        // Labels the thread with the shared resource's string form.
        return String.valueOf(_sharedResource);
    }
}
