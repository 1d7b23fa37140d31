/*
 * Carries a ViewerExceptionCode alongside the usual message and cause, and appends the code to
 * toString so that logged failures show it.
 */
package cn.com.calrizo.furniture.operation.exceptions;

import cn.com.calrizo.furniture.ViewerExceptionCode;

/**
 * An operation's failure, with the error code that classifies it.
 */
public class OperationException extends Exception {
    private final ViewerExceptionCode _errorCode;

    public OperationException(ViewerExceptionCode errorCode, String message) {
        // Delegates with a null cause, for failures that have no underlying exception.
        this(errorCode, message, null);
    }

    public OperationException(ViewerExceptionCode errorCode, String message, Throwable cause) {
        super(message, cause);
        _errorCode = errorCode;
    }

    public ViewerExceptionCode getErrorCode() {
        return _errorCode;
    }

    @Override
    public String toString() {
        // For a code X, the text ends in " [X]"; a null code prints as " [null]".
        return super.toString() + " [" + _errorCode + "]";
    }
}
