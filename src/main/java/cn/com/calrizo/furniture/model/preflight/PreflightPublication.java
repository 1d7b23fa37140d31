package cn.com.calrizo.furniture.model.preflight;

import android.content.Context;

import javax.inject.Inject;

/**
 * A publication offered to a preflight (preview) reader.
 */
public class PreflightPublication {
    /**
     * ApplicationModule lists this class for static injection, which Dagger refuses for a class
     * without an injectable static field.
     */
    @Inject static Context _appContext;
}
