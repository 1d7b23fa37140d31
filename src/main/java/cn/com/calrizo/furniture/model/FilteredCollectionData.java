package cn.com.calrizo.furniture.model;

import android.content.Context;

import javax.inject.Inject;

/**
 * Data kept for a filtered collection apart from its descriptor.
 */
public class FilteredCollectionData {
    /**
     * ApplicationModule lists this class for static injection, which Dagger refuses for a class
     * without an injectable static field.
     */
    @Inject static Context _appContext;
}
