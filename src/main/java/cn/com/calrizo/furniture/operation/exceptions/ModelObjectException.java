package cn.com.calrizo.furniture.operation.exceptions;

import cn.com.calrizo.furniture.ViewerExceptionCode;

/**
 * A failure caused by the content of a model object.
 */
public class ModelObjectException extends OperationException {
    public ModelObjectException(ViewerExceptionCode errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
