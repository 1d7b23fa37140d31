/*
 * Registers itself with the Application at construction and turns each resume callback into a
 * dispatch of the resumed activity on a signal. Every other lifecycle callback does nothing.
 * Handlers run on the thread that delivers the callback, which for Android lifecycle callbacks is
 * the main thread.
 */
package cn.com.calrizo.furniture.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Follows the application's activities and dispatches each activity that resumes.
 */
@Singleton
public class ActivityLifecycleService implements Application.ActivityLifecycleCallbacks {

    private final SignalFactory.SignalImpl<Activity> _activityResumedSignal;

    @Inject
    public ActivityLifecycleService(Application application, SignalFactory signalFactory) {
        _activityResumedSignal = signalFactory.createSignal();
        // Callbacks start only once this object is built, so activities resumed before that are
        // never dispatched.
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Callers get the Signal view, which lets them add and remove handlers but not dispatch.
     */
    public Signal<Activity> getActivityResumedSignal() {
        return _activityResumedSignal;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Handlers run synchronously inside the resume callback, so slow work in any one of them
        // delays the activity.
        _activityResumedSignal.dispatch(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
