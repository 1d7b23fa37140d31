package cn.com.calrizo.furniture.collectionview.controller;

import android.content.Context;

import javax.inject.Inject;

/**
 * Helpers for the collection view.
 */
public class CollectionViewUtils {
    /**
     * ApplicationModule lists this class for static injection, which Dagger refuses for a class
     * without an injectable static field.
     */
    @Inject static Context _appContext;

    @Inject
    public CollectionViewUtils() {
    }
}
