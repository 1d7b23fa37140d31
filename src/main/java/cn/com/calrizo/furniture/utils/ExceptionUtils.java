package cn.com.calrizo.furniture.utils;

import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.operation.exceptions.OperationException;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.inject.Inject;

/**
 * Helpers for classifying exceptions.
 */
public class ExceptionUtils {

    /**
     * Why a download failed.
     */
    public enum DownloadFailureType {
        NETWORK,
        FULL_DISK,
        OTHER
    }

    @Inject
    public ExceptionUtils() {
    }

    /**
     * Looks through the throwable and its causes: a network failure (or NETWORK_UNAVAILABLE) gives
     * NETWORK, a write to a full disk gives FULL_DISK, anything else OTHER.
     */
    public DownloadFailureType getDownloadFailureType(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (t instanceof UnknownHostException || t instanceof SocketException
                    || t instanceof SocketTimeoutException || (t instanceof OperationException
                    && ((OperationException) t).getErrorCode() == ViewerExceptionCode.NETWORK_UNAVAILABLE)) {
                return DownloadFailureType.NETWORK;
            }
            if (t instanceof IOException && t.getMessage() != null
                    && (t.getMessage().contains("ENOSPC") || t.getMessage().contains("No space left"))) {
                return DownloadFailureType.FULL_DISK;
            }
        }
        return DownloadFailureType.OTHER;
    }
}
