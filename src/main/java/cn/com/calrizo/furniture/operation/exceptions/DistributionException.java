package cn.com.calrizo.furniture.operation.exceptions;

import cn.com.calrizo.furniture.ViewerExceptionCode;

import java.net.URL;

/**
 * A failure to get content from the content service, with the URL asked for and the HTTP status
 * of the answer.
 */
public class DistributionException extends OperationException {
    private final URL _url;
    private final int _statusCode;

    public DistributionException(ViewerExceptionCode errorCode, String message, Throwable cause, URL url, int statusCode) {
        super(errorCode, message, cause);
        _url = url;
        _statusCode = statusCode;
    }

    public URL getUrl() {
        return _url;
    }

    public int getStatusCode() {
        return _statusCode;
    }
}
