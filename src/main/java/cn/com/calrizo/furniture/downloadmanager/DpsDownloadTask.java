package cn.com.calrizo.furniture.downloadmanager;

import cn.com.calrizo.furniture.operation.FileListDownloadOperation;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One download of a URL to a file, with an optional md5 to check the received bytes against.
 * Created and run by the {@link DpsDownloadManager}.
 */
public class DpsDownloadTask {
    /**
     * The states a download task moves through.
     */
    public enum State {
        PENDING, RUNNING, COMPLETED, FAILED, CANCELLED
    }

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final String _url;
    private final File _destination;
    private final String _md5;
    private final boolean _isPriority;
    private final long _sequence = SEQUENCE.getAndIncrement();
    private final FileListDownloadOperation.DownloadTaskProgressListener _listener;
    private final CountDownLatch _doneLatch = new CountDownLatch(1);
    private volatile State _state = State.PENDING;
    private volatile long _bytesDownloaded = 0;
    private volatile Throwable _throwable;

    DpsDownloadTask(String url, File destination, String md5, boolean isPriority, FileListDownloadOperation.DownloadTaskProgressListener listener) {
        _url = url;
        _destination = destination;
        _md5 = md5;
        _isPriority = isPriority;
        _listener = listener;
    }

    public String getUrl() {
        return _url;
    }

    public File getDestination() {
        return _destination;
    }

    /**
     * @return the expected md5 as a hex string, or null when none is checked.
     */
    public String getMd5() {
        return _md5;
    }

    public boolean isPriority() {
        return _isPriority;
    }

    long getSequence() {
        return _sequence;
    }

    public State getState() {
        return _state;
    }

    public boolean isDone() {
        return _doneLatch.getCount() == 0;
    }

    public boolean isCancelled() {
        return _state == State.CANCELLED;
    }

    public long getBytesDownloaded() {
        return _bytesDownloaded;
    }

    /**
     * @return what made the download fail, or null.
     */
    public Throwable getThrowable() {
        return _throwable;
    }

    /**
     * Cancels the download. A task that has not started never runs; a running one stops at its
     * next read.
     */
    public void cancel() {
        synchronized (this) {
            if (isDone()) {
                return;
            }
            _state = State.CANCELLED;
        }
        _doneLatch.countDown();
    }

    /**
     * Blocks until the task is done or the time has passed.
     *
     * @return whether the task is done
     */
    public boolean waitForCompletion(long timeoutMillis) throws InterruptedException {
        return _doneLatch.await(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    synchronized boolean setRunning() {
        if (_state != State.PENDING) {
            return false;
        }
        _state = State.RUNNING;
        return true;
    }

    void setProgress(long bytesDownloaded) {
        _bytesDownloaded = bytesDownloaded;
        if (_listener != null) {
            _listener.onDownloadTaskProgress(this);
        }
    }

    void setCompleted() {
        synchronized (this) {
            if (_state != State.RUNNING) {
                return;
            }
            _state = State.COMPLETED;
        }
        _doneLatch.countDown();
    }

    void setFailed(Throwable throwable) {
        synchronized (this) {
            if (_state != State.RUNNING && _state != State.PENDING) {
                return;
            }
            _throwable = throwable;
            _state = State.FAILED;
        }
        _doneLatch.countDown();
    }

    @Override
    public String toString() {
        return _url + " -> " + _destination;
    }
}
