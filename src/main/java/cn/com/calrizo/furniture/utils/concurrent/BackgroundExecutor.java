package cn.com.calrizo.furniture.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs background work, operations included.
 */
@Singleton
public class BackgroundExecutor implements Executor {
    /**
     * Operation lists, buckets and some operations wait on this executor for work they submit to
     * it, so every task gets a thread at once rather than queueing behind a waiting one. Idle
     * threads end after a while.
     */
    private final ThreadPoolExecutor _pool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), ThreadUtils.getNamedThreadFactory("BackgroundExecutor"));

    @Inject
    public BackgroundExecutor() {
    }

    @Override
    public void execute(Runnable runnable) {
        _pool.execute(runnable);
    }
}
