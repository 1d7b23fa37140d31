package cn.com.calrizo.furniture.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Thread helpers.
 */
@Singleton
public class ThreadUtils {
    @Inject
    public ThreadUtils() {
    }

    /**
     * Runs the runnable on the main (UI) thread: at once when called there, otherwise posted to the
     * main looper.
     */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Returns a factory whose threads are named after the label and numbered ("label-1",
     * "label-2", ...). The threads are daemons, so they never keep the process alive.
     */
    public static ThreadFactory getNamedThreadFactory(final String name) {
        return new ThreadFactory() {
            private final AtomicInteger _count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                final Thread thread = new Thread(runnable, name + "-" + _count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
