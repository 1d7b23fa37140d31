package cn.com.calrizo.furniture.model.preflight;

import android.content.Context;

import javax.inject.Inject;

/**
 * The account a preflight (preview) reader signed in with.
 */
public class MasterAccount {
    /**
     * ApplicationModule lists this class for static injection, which Dagger refuses for a class
     * without an injectable static field.
     */
    @Inject static Context _appContext;
}
