// Plain stand-in for the PDF library's application class, which cannot be had here. The app only
// names it for static injection, so it declares nothing.
package com.adobe.reader;

import android.content.Context;

import javax.inject.Inject;

public class ARApp {
    /**
     * ApplicationModule lists this class for static injection, which Dagger refuses for a class
     * without an injectable static field.
     */
    @Inject static Context _appContext;
}
