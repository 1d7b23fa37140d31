/*
 * Singleton factory whose only method returns a new OverScroller built from the given context on
 * every call.
 */
package cn.com.calrizo.furniture.utils.factories;

import android.content.Context;
import android.widget.OverScroller;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Produces scrollers.
 */
@Singleton
public class ScrollerFactory {

    @Inject
    public ScrollerFactory() {
    }

    public OverScroller createOverScroller(Context context) {
        return new OverScroller(context);
    }
}
