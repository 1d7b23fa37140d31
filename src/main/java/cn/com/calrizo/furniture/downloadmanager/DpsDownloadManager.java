package cn.com.calrizo.furniture.downloadmanager;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.operation.FileListDownloadOperation;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

import java.io.File;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Downloads URLs to files on a small pool of its own. Priority downloads run before the others.
 */
@Singleton
public class DpsDownloadManager {
    private static final int THREAD_COUNT = 4;

    private final DpsDownloadRunnableFactory _runnableFactory;
    private final ThreadPoolExecutor _pool;

    @Inject
    public DpsDownloadManager(DpsDownloadRunnableFactory runnableFactory) {
        _runnableFactory = runnableFactory;
        _pool = new ThreadPoolExecutor(THREAD_COUNT, THREAD_COUNT, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), ThreadUtils.getNamedThreadFactory("DpsDownloadManager"));
        _pool.allowCoreThreadTimeOut(true);
    }

    /**
     * Starts downloading a URL to a file.
     *
     * @param url         the URL to fetch
     * @param destination the file to write
     * @param md5         the expected md5 as a hex string, or null to skip the check
     * @param isPriority  whether the download goes ahead of the queued ones
     * @param listener    told about the task's progress, may be null
     * @return the started task
     */
    public DpsDownloadTask download(String url, File destination, String md5, boolean isPriority, FileListDownloadOperation.DownloadTaskProgressListener listener) {
        final DpsDownloadTask task = new DpsDownloadTask(url, destination, md5, isPriority, listener);
        DpsLog.v(DpsLogCategory.ARTICLE_DOWNLOAD, "Queueing download %s", task);
        _pool.execute(_runnableFactory.create(task));
        return task;
    }
}
