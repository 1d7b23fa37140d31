package cn.com.calrizo.furniture.utils;

import android.content.Context;

import javax.inject.Inject;

/**
 * Helpers for PDF content.
 */
public class PdfUtils {
    /**
     * ApplicationModule lists this class for static injection, which Dagger refuses for a class
     * without an injectable static field.
     */
    @Inject static Context _appContext;
}
