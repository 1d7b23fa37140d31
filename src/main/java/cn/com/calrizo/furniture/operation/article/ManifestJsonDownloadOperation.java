/*
 * Downloads an article's manifest.json from the delivery URL built from its manifest href. The
 * file is saved in the article's temp root, where the parse step looks for it. downloadManifest
 * queues the file with the download manager and polls for completion, checking for interruption
 * between polls. A failed or cancelled task is turned into a thrown error. The protected
 * constructor and the final method let subclasses reuse the wait with another href and folder.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadManager;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadTask;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

import java.io.File;
import java.io.IOException;

/**
 * Downloads an article's manifest.json into the article's temp root.
 */
public class ManifestJsonDownloadOperation extends Operation<OperationProgress> {
    /**
     * The name the manifest is stored under in the article's folder.
     */
    public static final String MANIFEST_FILE_NAME = "manifest.json";
    /**
     * Polling interval for the completion wait. A shorter interval reacts to cancel or pause
     * sooner but wakes the thread more often.
     */
    private static final long WAIT_INTERVAL_MS = 100;

    private final Article _article;
    private final Collection _collection;
    private final DpsDownloadManager _downloadManager;
    private final ThreadUtils _threadUtils;
    private final SettingsService _settingsService;

    public ManifestJsonDownloadOperation(Article article, Collection collection, DpsDownloadManager downloadManager, ThreadUtils threadUtils, SettingsService settingsService) throws IOException {
        // The public form always passes false for isStateChanging.
        this(false, article, collection, downloadManager, threadUtils, settingsService);
    }

    protected ManifestJsonDownloadOperation(boolean isStateChanging, Article article, Collection collection, DpsDownloadManager downloadManager, ThreadUtils threadUtils, SettingsService settingsService) {
        super(isStateChanging);
        // Marked cancelable and pausable, which is why the wait loop below keeps checking for
        // interruption.
        _isCancelable = true;
        _isPausable = true;
        _article = article;
        _collection = collection;
        _downloadManager = downloadManager;
        _threadUtils = threadUtils;
        _settingsService = settingsService;
    }

    @Override
    protected void doWork() throws Throwable {
        downloadManifest(_article.getManifestHref(), _article.getTempRoot());
    }

    /**
     * Downloads the manifest at the href into the folder and waits for it.
     */
    protected final void downloadManifest(String href, File folder) throws Throwable {
        // The href is turned into a full URL by the settings service, not by this class.
        final String url = _settingsService.createDeliveryUrl(href);
        DpsLog.d(DpsLogCategory.ARTICLE_DOWNLOAD, "Downloading manifest %s for %s", url, getThreadDescription());
        final DpsDownloadTask task = _downloadManager.download(url, new File(folder, MANIFEST_FILE_NAME), null, true, null);
        try {
            // Each wait lasts at most 100 ms. For example, a 2-second download takes about 20
            // passes, each with its own interruption check.
            while (!task.waitForCompletion(WAIT_INTERVAL_MS)) {
                checkForInterruption();
            }
        } catch (Throwable t) {
            // Any error from the wait or from the interruption check cancels the task before it is
            // rethrown, so the download is told to stop when the operation stops.
            task.cancel();
            throw t;
        }
        // A task can finish without succeeding. A failure rethrows the task's own error, and a
        // cancellation becomes an IOException, so neither is mistaken for a completed download.
        if (task.getState() == DpsDownloadTask.State.FAILED) {
            throw task.getThrowable();
        }
        if (task.getState() == DpsDownloadTask.State.CANCELLED) {
            throw new IOException("Download was cancelled: " + task);
        }
    }

    @Override
    public String getThreadDescription() {
        return _article.getId();
    }
}
