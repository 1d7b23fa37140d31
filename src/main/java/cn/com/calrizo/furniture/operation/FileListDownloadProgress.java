/*
 * Holds a fixed byte maximum and a settable current count, and reports their ratio; the volatile
 * count lets readers on other threads see the latest value set.
 */
package cn.com.calrizo.furniture.operation;

/**
 * Progress of a file-list download, counted in bytes.
 */
public class FileListDownloadProgress implements OperationProgress {
    private final long _maxProgress;
    private volatile long _currentProgress;

    public FileListDownloadProgress(long maxProgress) {
        _maxProgress = maxProgress;
    }

    @Override
    public long getMaxProgress() {
        return _maxProgress;
    }

    @Override
    public long getCurrentProgress() {
        return _currentProgress;
    }

    @Override
    public double getProgressPercent() {
        // A fraction, not a hundredth: 512 of 2048 gives 0.25; a zero maximum gives NaN or
        // infinity.
        return (double) _currentProgress / (double) _maxProgress;
    }

    public void setCurrentProgress(long currentProgress) {
        _currentProgress = currentProgress;
    }
}
