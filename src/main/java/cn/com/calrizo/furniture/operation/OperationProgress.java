package cn.com.calrizo.furniture.operation;

/**
 * The progress an operation reports.
 */
public interface OperationProgress {
    long getMaxProgress();

    long getCurrentProgress();

    /**
     * @return the current progress as a fraction of the maximum
     */
    double getProgressPercent();
}
