package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadManager;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadTask;
import cn.com.calrizo.furniture.model.Purgeable;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads a list of files into a temp root and, once all of them have arrived, moves the temp
 * root to the root. Subclasses start the downloads with prepareAndStartDownload and then call
 * finishDownloads.
 */
public abstract class FileListDownloadOperation extends Operation<OperationProgress> {
    private static final long WAIT_INTERVAL_MS = 100;

    /**
     * Told about the progress of each download task.
     */
    public interface DownloadTaskProgressListener {
        void onDownloadTaskProgress(DpsDownloadTask task);
    }

    protected final File _tempRoot;
    protected final File _root;
    protected final DownloadTaskProgressListener _listener;
    protected final DpsDownloadManager _downloadManager;
    protected final ThreadUtils _threadUtils;
    protected final BackgroundExecutor _executor;
    protected final SettingsService _settingsService;
    /**
     * The source each started task downloads, as the subclass named it.
     */
    protected final Map<DpsDownloadTask, String> _taskToSourceMap = new ConcurrentHashMap<>();
    private final HashMap<File, DpsDownloadTask> _pendingDownloads = new HashMap<>();
    private volatile OperationProgress _progress;

    private final DownloadTaskProgressListener _taskListener = new DownloadTaskProgressListener() {
        @Override
        public void onDownloadTaskProgress(DpsDownloadTask task) {
            updateProgress();
            if (_listener != null) {
                _listener.onDownloadTaskProgress(task);
            }
        }
    };

    protected FileListDownloadOperation(boolean isStateChanging, File tempRoot, File root, DownloadTaskProgressListener listener, DpsDownloadManager downloadManager, ThreadUtils threadUtils, BackgroundExecutor executor, SettingsService settingsService) throws IOException {
        super(isStateChanging);
        _isCancelable = true;
        _isPausable = true;
        _tempRoot = tempRoot;
        _root = root;
        _listener = listener;
        _downloadManager = downloadManager;
        _threadUtils = threadUtils;
        _executor = executor;
        _settingsService = settingsService;
    }

    /**
     * @return the object whose files this operation downloads.
     */
    protected abstract Purgeable getPurgeable();

    /**
     * @return the progress to report for the given pending downloads, or null for none.
     */
    protected abstract OperationProgress getOperationProgress(HashMap<File, DpsDownloadTask> pendingDownloads);

    /**
     * @return whether the source may be downloaded.
     */
    protected boolean shouldDownload(String source) {
        return true;
    }

    /**
     * Starts downloading a source, resolved against the base URL, into the temp root.
     *
     * @return the started task, or null when shouldDownload refuses the source
     */
    protected DpsDownloadTask prepareAndStartDownload(String baseUrl, String source, String md5, boolean isPriority) throws IOException {
        if (!shouldDownload(source)) {
            DpsLog.w(DpsLogCategory.ARTICLE_DOWNLOAD, "Refusing to download %s: it is not in the list of valid resources", source);
            return null;
        }
        final File destination = new File(_tempRoot, source);
        final String url = new URL(new URL(baseUrl), source).toString();
        final DpsDownloadTask task = _downloadManager.download(url, destination, md5, isPriority, _taskListener);
        synchronized (_pendingDownloads) {
            _taskToSourceMap.put(task, source);
            _pendingDownloads.put(destination, task);
        }
        return task;
    }

    /**
     * Waits for every started download, failing with the first task's error, then moves the temp
     * root to the root. Pending downloads are cancelled when this operation is interrupted.
     */
    protected void finishDownloads() throws Throwable {
        final List<DpsDownloadTask> tasks;
        synchronized (_pendingDownloads) {
            _progress = getOperationProgress(new HashMap<>(_pendingDownloads));
            tasks = new ArrayList<>(_pendingDownloads.values());
        }
        updateProgress();
        try {
            for (final DpsDownloadTask task : tasks) {
                while (!task.waitForCompletion(WAIT_INTERVAL_MS)) {
                    checkForInterruption();
                }
                if (task.getState() == DpsDownloadTask.State.FAILED) {
                    throw task.getThrowable();
                }
                if (task.getState() == DpsDownloadTask.State.CANCELLED) {
                    throw new IOException("Download was cancelled: " + task);
                }
            }
        } catch (Throwable t) {
            // A resumed operation starts its downloads again.
            synchronized (_pendingDownloads) {
                for (final DpsDownloadTask task : tasks) {
                    task.cancel();
                }
                _pendingDownloads.clear();
                _taskToSourceMap.clear();
            }
            throw t;
        }
        moveTempRootToRoot();
    }

    private void moveTempRootToRoot() throws IOException {
        if (!_tempRoot.exists()) {
            return;
        }
        if (_root.exists()) {
            deleteRecursively(_root);
        }
        final File parent = _root.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        if (!_tempRoot.renameTo(_root)) {
            throw new IOException("Could not move " + _tempRoot + " to " + _root);
        }
    }

    /**
     * Deletes the file or folder with everything in it.
     */
    public static void deleteRecursively(File file) {
        final File[] children = file.listFiles();
        if (children != null) {
            for (final File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private void updateProgress() {
        final OperationProgress progress = _progress;
        if (progress instanceof FileListDownloadProgress) {
            long downloaded = 0;
            synchronized (_pendingDownloads) {
                for (final DpsDownloadTask task : _pendingDownloads.values()) {
                    downloaded += task.getBytesDownloaded();
                }
            }
            ((FileListDownloadProgress) progress).setCurrentProgress(downloaded);
        }
        if (progress != null) {
            setProgress(progress);
        }
    }
}
