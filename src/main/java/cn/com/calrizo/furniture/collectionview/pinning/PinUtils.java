package cn.com.calrizo.furniture.collectionview.pinning;

import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.operation.exceptions.DistributionException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Notifications about pinned collections and the rules for pin failures.
 */
@Singleton
public class PinUtils {
    @Inject
    public PinUtils() {
    }

    public void showDownloadCompletedNotification(FilteredCollection collection) {
        // GAP: pinning
    }

    public void showDownloadFailedNoInternetNotification(FilteredCollection collection) {
        // GAP: pinning
    }

    public void showDownloadFailedContentNotFoundNotification(FilteredCollection collection) {
        // GAP: pinning
    }

    /**
     * Removes the download notification of the collection that the reader can swipe away.
     */
    public void dismissSwipeableDownloadNotification(FilteredCollection collection) {
        // GAP: pinning
    }

    /**
     * Whether a pin that failed with this exception may be retried.
     */
    public boolean isRecoverableException(DistributionException exception) {
        // GAP: pinning
        return true;
    }
}
