package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadManager;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.SharedResource;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

import java.io.IOException;

/**
 * Downloads the manifest.json of a shared resource an article uses.
 */
public class SharedResourceJsonDownloadOperation extends Operation<OperationProgress> {
    private final Collection _collection;
    private final Article _article;
    private final SharedResource _sharedResource;
    private final DpsDownloadManager _downloadManager;
    private final ThreadUtils _threadUtils;
    private final BackgroundExecutor _executor;
    private final SettingsService _settingsService;

    public SharedResourceJsonDownloadOperation(Collection collection, Article article, SharedResource sharedResource, DpsDownloadManager downloadManager, ThreadUtils threadUtils, BackgroundExecutor executor, SettingsService settingsService) throws IOException {
        super(true);
        _collection = collection;
        _article = article;
        _sharedResource = sharedResource;
        _downloadManager = downloadManager;
        _threadUtils = threadUtils;
        _executor = executor;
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
