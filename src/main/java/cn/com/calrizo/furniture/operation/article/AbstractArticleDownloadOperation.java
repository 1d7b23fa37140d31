/*
 * Base for operations that download an article's files from its manifest, passing the article's
 * temp root and root to the file-list download base. At construction it captures the manifest's
 * resource map, which filters the sources that shouldDownload accepts. It also resolves the
 * manifest href into a delivery URL, which each source is downloaded against. The maximum progress
 * is the sum of the manifest byte lengths of the still-pending tasks, and getPurgeable hands back
 * the article itself.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadManager;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadTask;
import cn.com.calrizo.furniture.logging.LoggingService;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Purgeable;
import cn.com.calrizo.furniture.model.vo.ArticleManifestDescriptor;
import cn.com.calrizo.furniture.model.vo.Resource;
import cn.com.calrizo.furniture.operation.FileListDownloadOperation;
import cn.com.calrizo.furniture.operation.FileListDownloadProgress;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public abstract class AbstractArticleDownloadOperation extends FileListDownloadOperation {
    protected final Article _article;
    /**
     * Null when the article has no manifest, which makes shouldDownload accept every source.
     */
    private final Map<String, Resource> _validResources;
    /**
     * Built once from the manifest href. The string overload of prepareAndStartDownload passes it
     * as the base for each source.
     */
    private final String _manifestDownloadUrl;
    @Inject
    LoggingService _loggingService;

    /**
     * Passes isStateChanging to the base class. The other constructor does the same work with the
     * flag fixed to true. Both read the inherited _settingsService right after super returns.
     */
    public AbstractArticleDownloadOperation(Article article, DownloadTaskProgressListener listener, DpsDownloadManager downloadManager, ThreadUtils threadUtils, BackgroundExecutor executor, SettingsService settingsService, boolean isStateChanging) throws IOException {
        super(isStateChanging, article.getTempRoot(), article.getRoot(), listener, downloadManager, threadUtils, executor, settingsService);
        _article = article;
        ArticleManifestDescriptor manifest = _article.getManifest();
        _validResources = manifest == null ? null : manifest.resources;
        _manifestDownloadUrl = _settingsService.createDeliveryUrl(_article.getManifestHref());
    }

    public AbstractArticleDownloadOperation(Article article, DownloadTaskProgressListener listener, DpsDownloadManager downloadManager, ThreadUtils threadUtils, BackgroundExecutor executor, SettingsService settingsService) throws IOException {
        super(true, article.getTempRoot(), article.getRoot(), listener, downloadManager, threadUtils, executor, settingsService);
        _article = article;
        ArticleManifestDescriptor manifest = _article.getManifest();
        _validResources = manifest == null ? null : manifest.resources;
        _manifestDownloadUrl = _settingsService.createDeliveryUrl(_article.getManifestHref());
    }

    @Override
    protected Purgeable getPurgeable() {
        return _article;
    }

    @Override
    protected OperationProgress getOperationProgress(HashMap<File, DpsDownloadTask> pendingDownloads) {
        FileListDownloadProgress progress = null;

        if (!_article.isLegacyFolioFormat()) {
            int maxProgress = 0;
            // Unlike the constructors, this line reads getManifest() without a null check, so a
            // non-legacy article needs a manifest by this point.
            final HashMap<String, Resource> resources = _article.getManifest().resources;

            for (final DpsDownloadTask task : pendingDownloads.values()) {
                final String source = _taskToSourceMap.get(task);
                if (source != null) {
                    final Resource resource = resources.get(source);
                    if (resource != null) {
                        maxProgress += resource.length;
                        continue;
                    }

                    DpsLog.w(DpsLogCategory.ARTICLE_DOWNLOAD, "Failed to find a matching resource in the manifest resource list. " + "This resource will not contribute to maximum download progress. %s", source);
                }
            }

            progress = new FileListDownloadProgress(maxProgress);
        }

        return progress;
    }

    /**
     * A null resource gives a null task and starts nothing. Otherwise its href and md5 are passed
     * on.
     */
    protected final DpsDownloadTask prepareAndStartDownload(final Resource resource, final boolean isPriority) throws IOException {
        return (resource == null ? null : prepareAndStartDownload(resource.href, resource.md5, isPriority));
    }

    protected final DpsDownloadTask prepareAndStartDownload(final String source, final String md5, final boolean isPriority) throws IOException {
        // A null source returns null. Otherwise the download starts relative to the manifest
        // delivery URL.
        return (source == null ? null : prepareAndStartDownload(_manifestDownloadUrl, source, md5, isPriority));
    }

    @Override
    protected boolean shouldDownload(String source) {
        // With no manifest, every source passes. Otherwise only keys in the manifest resource map
        // pass, so any file not listed there is skipped.
        return (_validResources == null || _validResources.containsKey(source));
    }

    @Override
    public String getThreadDescription() {
        // The article id serves as the operation's thread description.
        return _article.getId();
    }
}
