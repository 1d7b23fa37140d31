package cn.com.calrizo.furniture.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import javax.inject.Inject;

/**
 * Helpers for URIs.
 */
public class UriUtils {
    /**
     * ApplicationModule lists this class for static injection, which Dagger refuses for a class
     * without an injectable static field.
     */
    @Inject static Context _appContext;

    public static boolean isFileUri(Uri uri) {
        return "file".equalsIgnoreCase(uri.getScheme());
    }

    public static boolean isHttpUri(Uri uri) {
        return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
    }

    /**
     * @return true for a file URI whose file exists and for an http(s) URI while the device is
     * online; false otherwise.
     */
    public static boolean isResolvableUri(Uri uri, NetworkUtils networkUtils) {
        if (isFileUri(uri)) {
            return new File(uri.getPath()).exists();
        }
        return isHttpUri(uri) && networkUtils.isOnline();
    }
}
