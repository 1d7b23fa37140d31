/*
 * An injectable singleton with no state or methods beyond its constructor.
 */
package cn.com.calrizo.furniture.utils.concurrent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Executor for network work.
 */
@Singleton
public class NetworkExecutor {
    @Inject
    public NetworkExecutor() {
    }
}
