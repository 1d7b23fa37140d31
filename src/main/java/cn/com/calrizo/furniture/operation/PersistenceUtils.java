/*
 * An injectable singleton with no members beyond its no-argument constructor.
 */
package cn.com.calrizo.furniture.operation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Persistence helpers for operations.
 */
@Singleton
public class PersistenceUtils {
    @Inject
    public PersistenceUtils() {
    }
}
