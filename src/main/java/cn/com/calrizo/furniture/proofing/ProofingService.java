package cn.com.calrizo.furniture.proofing;

import android.content.Context;

import javax.inject.Inject;

/**
 * Proofing of unpublished content.
 */
public class ProofingService {
    /**
     * ApplicationModule lists this class for static injection, which Dagger refuses for a class
     * without an injectable static field.
     */
    @Inject static Context _appContext;
}
