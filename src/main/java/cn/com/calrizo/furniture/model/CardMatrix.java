package cn.com.calrizo.furniture.model;

import android.content.Context;

import javax.inject.Inject;

/**
 * The arrangement of cards on a browse page.
 */
public class CardMatrix {
    /**
     * ApplicationModule lists this class for static injection, which Dagger refuses for a class
     * without an injectable static field.
     */
    @Inject static Context _appContext;
}
