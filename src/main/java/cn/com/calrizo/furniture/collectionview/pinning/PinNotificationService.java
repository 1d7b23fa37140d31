package cn.com.calrizo.furniture.collectionview.pinning;

import android.content.Context;

import javax.inject.Inject;

/**
 * Shows the notification of the collection being pinned and its progress.
 */
public class PinNotificationService {
    /**
     * ApplicationModule lists this class for static injection, which Dagger refuses for a class
     * without an injectable static field.
     */
    @Inject static Context _appContext;

    /**
     * Shows, updates or removes the notification as the pin at the top of the pin stack requires.
     */
    public static void updateNotificationDisplay() {
        // GAP: pinning
    }

    /**
     * Updates the progress the notification shows.
     */
    public static void updateNotificationProgress() {
        // GAP: pinning
    }
}
