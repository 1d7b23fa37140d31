/*
 * Holds a fixed maximum and a current value that can be set, for reporting progress.
 */
package cn.com.calrizo.furniture.operation.pinning;

import cn.com.calrizo.furniture.operation.OperationProgress;

public class PinOperationProgress implements OperationProgress {
    public PinOperationProgress(long maxProgress) {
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
        // Returns a fraction, not a percentage: a current value of 25 with a max of 100 gives
        // 0.25, and a max of 0 yields NaN or Infinity instead of an exception.
        return (double) _currentProgress / (double) _maxProgress;
    }

    public void setCurrentProgress(long currentProgress) {
        _currentProgress = currentProgress;
    }

    private volatile long _currentProgress;
    private final long _maxProgress;
}
