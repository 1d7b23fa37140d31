/*
 * Runs one download task on the manager's pool. run first claims the task, then download streams
 * the response body into the destination file while hashing it and reporting progress, checking
 * the md5 if the task has one. A clean finish marks the task completed; a cancel or any failure
 * deletes the file. The task's cancelled state is checked before every read. compareTo sets the
 * order in which the pool's priority queue hands out waiting runnables.
 */
package cn.com.calrizo.furniture.downloadmanager;

import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.operation.exceptions.DistributionException;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Runs one {@link DpsDownloadTask}: fetches its URL, writes the body to the task's file, reports
 * progress and checks the md5 when the task has one. Priority tasks are taken first, otherwise
 * in the order they were created.
 */
public class DpsDownloadRunnable implements Runnable, Comparable<DpsDownloadRunnable> {
    private static final int BUFFER_SIZE = 8192;

    private final DpsDownloadTask _task;
    private final OkHttpClient _httpClient;

    public DpsDownloadRunnable(DpsDownloadTask task, OkHttpClient httpClient) {
        _task = task;
        _httpClient = httpClient;
    }

    @Override
    public void run() {
        // setRunning returns false when the task was cancelled before a thread picked it up, so
        // nothing is fetched.
        if (!_task.setRunning()) {
            return;
        }
        try {
            download();
            // A cancel during the copy leaves a partial file, so it is deleted; the task stays
            // CANCELLED, and cancel has already released waiters.
            if (_task.isCancelled()) {
                _task.getDestination().delete();
            } else {
                _task.setCompleted();
            }
        } catch (Throwable t) {
            DpsLog.w(DpsLogCategory.ARTICLE_DOWNLOAD, t, "Download failed: %s", _task);
            _task.getDestination().delete();
            _task.setFailed(t);
        }
    }

    private void download() throws IOException, NoSuchAlgorithmException, DistributionException {
        final Request request = new Request.Builder().url(_task.getUrl()).build();
        final Response response;
        try {
            response = _httpClient.newCall(request).execute();
        } catch (IOException e) {
            // No response arrived, so the status code passed is 0.
            throw new DistributionException(ViewerExceptionCode.NETWORK_UNAVAILABLE, "Could not reach " + _task.getUrl(), e, request.url(), 0);
        }
        final ResponseBody body = response.body();
        try {
            if (!response.isSuccessful()) {
                throw new DistributionException(ViewerExceptionCode.BAD_RESPONSE, "Unexpected response " + response.code() + " for " + _task.getUrl(), null, request.url(), response.code());
            }
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            final File destination = _task.getDestination();
            final File parent = destination.getParentFile();
            // mkdirs returns false when the folder already exists, so isDirectory tells that case
            // apart from a real failure.
            if (parent != null && !parent.mkdirs() && !parent.isDirectory()) {
                throw new IOException("Could not create directory " + parent);
            }
            long bytesDownloaded = 0;
            final InputStream in = body.byteStream();
            final OutputStream out = new FileOutputStream(destination);
            try {
                final byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while (!_task.isCancelled() && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    digest.update(buffer, 0, read);
                    bytesDownloaded += read;
                    _task.setProgress(bytesDownloaded);
                }
            } finally {
                out.close();
            }
            // The digest covers every byte written; the comparison ignores case because toHex
            // writes lowercase.
            if (!_task.isCancelled() && _task.getMd5() != null) {
                final String actual = toHex(digest.digest());
                if (!actual.equalsIgnoreCase(_task.getMd5())) {
                    throw new IOException("md5 mismatch for " + _task.getUrl() + ": expected " + _task.getMd5() + ", got " + actual);
                }
            }
        } finally {
            // Closing in the outer finally releases the body on a non-2xx answer and on a write
            // failure too.
            body.close();
        }
    }

    private static String toHex(byte[] bytes) {
        final StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking turns a signed byte into 0 to 255, so -1 prints as "ff" rather than
            // "ffffffff".
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    @Override
    public int compareTo(DpsDownloadRunnable other) {
        // Priority runnables sort first, and ties keep creation order. With normal tasks 5 and 7
        // queued behind priority task 9, the queue hands out 9, 5, 7.
        if (_task.isPriority() != other._task.isPriority()) {
            return _task.isPriority() ? -1 : 1;
        }
        return Long.compare(_task.getSequence(), other._task.getSequence());
    }
}
