package cn.com.calrizo.furniture.collectionview.pinning;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.operation.exceptions.DistributionException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Notifications about pinned collections and the rules for pin failures.
 */
@Singleton
public class PinUtils {
    private static final String CHANNEL_ID = "pinning";
    /** Id of the per-collection notifications, told apart by the collection id as their tag. */
    private static final int DOWNLOAD_NOTIFICATION_ID = 1;

    private final Context _context;
    private final NotificationManager _notificationManager;

    @Inject
    public PinUtils(Context context) {
        _context = context;
        _notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    NotificationManager getNotificationManager() {
        return _notificationManager;
    }

    /**
     * Returns a builder on the pinning channel, which is created first if needed.
     */
    NotificationCompat.Builder createNotificationBuilder(int icon, String title, int textId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && _notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            _notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    _context.getString(R.string.pin_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(_context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(_context.getString(textId));
    }

    public void showDownloadCompletedNotification(FilteredCollection collection) {
        showSwipeableDownloadNotification(collection, android.R.drawable.stat_sys_download_done,
                R.string.pin_notification_completed);
    }

    public void showDownloadFailedNoInternetNotification(FilteredCollection collection) {
        showSwipeableDownloadNotification(collection, android.R.drawable.stat_notify_error,
                R.string.pin_notification_failed_no_internet);
    }

    public void showDownloadFailedContentNotFoundNotification(FilteredCollection collection) {
        showSwipeableDownloadNotification(collection, android.R.drawable.stat_notify_error,
                R.string.pin_notification_failed_content_not_found);
    }

    private void showSwipeableDownloadNotification(FilteredCollection collection, int icon, int textId) {
        _notificationManager.notify(collection.getId(), DOWNLOAD_NOTIFICATION_ID,
                createNotificationBuilder(icon, collection.getTitle(), textId).setAutoCancel(true).build());
    }

    /**
     * Removes the download notification of the collection that the reader can swipe away.
     */
    public void dismissSwipeableDownloadNotification(FilteredCollection collection) {
        _notificationManager.cancel(collection.getId(), DOWNLOAD_NOTIFICATION_ID);
    }

    /**
     * Whether a pin that failed with this exception may be retried: a missing network or a server
     * error may pass, while a client error (content not found, not allowed) stays.
     */
    public boolean isRecoverableException(DistributionException exception) {
        final int status = exception.getStatusCode();
        return exception.getErrorCode() == ViewerExceptionCode.NETWORK_UNAVAILABLE || status < 400 || status >= 500;
    }
}
