package cn.com.calrizo.furniture.model;

import android.content.Context;

import javax.inject.Inject;

/**
 * A card template reduced to what drawing a card needs.
 */
public class DistilledCardTemplate {
    /**
     * ApplicationModule lists this class for static injection, which Dagger refuses for a class
     * without an injectable static field.
     */
    @Inject static Context _appContext;
}
