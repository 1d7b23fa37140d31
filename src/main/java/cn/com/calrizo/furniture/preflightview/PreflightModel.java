package cn.com.calrizo.furniture.preflightview;

import android.content.Context;

import javax.inject.Inject;

/**
 * State of the preflight mode.
 */
public class PreflightModel {
    /**
     * ApplicationModule lists this class for static injection, which Dagger refuses for a class
     * without an injectable static field.
     */
    @Inject static Context _appContext;
}
