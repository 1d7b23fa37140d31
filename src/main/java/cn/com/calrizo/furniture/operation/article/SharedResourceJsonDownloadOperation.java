/*
 * Fetches a shared resource's manifest: the constructor passes the article, the collection and the
 * download services to the manifest-download base class, and doWork asks it to download from the
 * resource's href into the resource's temp root, where the parse step later reads it.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadManager;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.SharedResource;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

import java.io.IOException;

/**
 * Downloads the manifest.json of a shared resource an article uses into the resource's temp root.
 */
public class SharedResourceJsonDownloadOperation extends ManifestJsonDownloadOperation {
    private final SharedResource _sharedResource;

    public SharedResourceJsonDownloadOperation(Collection collection, Article article, SharedResource sharedResource, DpsDownloadManager downloadManager, ThreadUtils threadUtils, BackgroundExecutor executor, SettingsService settingsService) throws IOException {
        super(true, article, collection, downloadManager, threadUtils, settingsService);
        _sharedResource = sharedResource;
    }

    @Override
    protected void doWork() throws Throwable {
        downloadManifest(_sharedResource.getHref(), _sharedResource.getTempRoot());
    }

    @Override
    public String getThreadDescription() {
        // String.valueOf gives "null" instead of throwing when the field is null.
        return String.valueOf(_sharedResource);
    }
}
