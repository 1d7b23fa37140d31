package cn.com.calrizo.furniture.operation;

/**
 * The states of an operation. COMPLETED, FAILED and CANCELLED are final.
 */
public enum OperationState {
    /** Created, not started yet. */
    INITIALIZED,
    /** Started or resumed: queued or running. */
    ACTIVE,
    /** Stopped by pause; resume runs it again. */
    PAUSED,
    /** Stopped by cancel. */
    CANCELLED,
    /** Its work finished. */
    COMPLETED,
    /** Its work threw; the operation holds the throwable. */
    FAILED;

    /**
     * @return true for the states an operation never leaves
     */
    public boolean isFinal() {
        return this == CANCELLED || this == COMPLETED || this == FAILED;
    }
}
