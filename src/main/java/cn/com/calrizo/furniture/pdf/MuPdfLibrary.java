package cn.com.calrizo.furniture.pdf;

import android.content.Context;

import javax.inject.Inject;

/**
 * Access to the PDF rendering library.
 */
public class MuPdfLibrary {
    /**
     * ApplicationModule lists this class for static injection, which Dagger refuses for a class
     * without an injectable static field.
     */
    @Inject static Context _appContext;
}
