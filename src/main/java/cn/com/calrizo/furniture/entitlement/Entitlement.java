package cn.com.calrizo.furniture.entitlement;

import android.content.Context;

import javax.inject.Inject;

/**
 * An entitlement of the signed-in reader to a product.
 */
public class Entitlement {
    /**
     * ApplicationModule lists this class for static injection, which Dagger refuses for a class
     * without an injectable static field.
     */
    @Inject static Context _appContext;
}
