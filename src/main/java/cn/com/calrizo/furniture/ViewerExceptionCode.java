package cn.com.calrizo.furniture;

/**
 * Error codes carried by the viewer's operation exceptions.
 */
public enum ViewerExceptionCode {
    /** The content service answered with an error status or an unexpected content type. */
    BAD_RESPONSE,
    /** The network could not be reached. */
    NETWORK_UNAVAILABLE,
    /** A search collection came back without any element. */
    SEARCH_COLLECTION_NO_RESULTS,
    /** An operation was started a second time. */
    OPERATION_DOUBLE_START,
    /** An operation stopped because it was paused or cancelled, or a step of it was cancelled. */
    OPERATION_INTERRUPTED,
    /** The requested work is not supported by this viewer. */
    NOT_SUPPORTED
}
