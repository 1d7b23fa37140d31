package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadManager;
import cn.com.calrizo.furniture.model.SharedResource;
import cn.com.calrizo.furniture.operation.FileListDownloadOperation;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

import java.io.IOException;

/**
 * Downloads the files of a shared resource, once for all the articles that use it.
 */
public class SharedResourceDownloadOperation extends Operation<OperationProgress> {
    private final SharedResource _sharedResource;
    private final FileListDownloadOperation.DownloadTaskProgressListener _listener;
    private final DpsDownloadManager _downloadManager;
    private final BackgroundExecutor _executor;
    private final ThreadUtils _threadUtils;
    private final SettingsService _settingsService;

    public SharedResourceDownloadOperation(SharedResource sharedResource, FileListDownloadOperation.DownloadTaskProgressListener listener, DpsDownloadManager downloadManager, BackgroundExecutor executor, ThreadUtils threadUtils, SettingsService settingsService) throws IOException {
        super(true);
        _sharedResource = sharedResource;
        _listener = listener;
        _downloadManager = downloadManager;
        _executor = executor;
        _threadUtils = threadUtils;
        _settingsService = settingsService;
    }

    @Override
    protected void doWork() throws Throwable {
        // GAP: download
    }

    @Override
    public String getThreadDescription() {
        return String.valueOf(_sharedResource);
    }
}
