package cn.com.calrizo.furniture.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.com.calrizo.furniture.analytics.AnalyticsTracker;
import cn.com.calrizo.furniture.articlemodel.parser.OverlayType;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Hands URIs the app does not show itself to other apps.
 */
public class ExternalIntentHandler {

    private final Context _context;
    @Inject AnalyticsTracker _tracker;

    @Inject
    public ExternalIntentHandler(Context context) {
        _context = context;
    }

    /**
     * Opens the URI in the activity that handles it.
     * @return true if an activity took the URI, false if none can handle it
     */
    public boolean handleUri(Uri uri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(_context.getPackageManager()) == null) {
            return false;
        }
        _context.startActivity(intent);
        return true;
    }

    /**
     * As handleUri, for a URI that comes from an overlay; a URI an activity took is tracked as a
     * URL click with the overlay's id and type.
     * @param overlayId the id of the overlay the URI comes from
     * @param overlayType the type of that overlay
     * @return true if an activity took the URI
     */
    public boolean handleUriWithAnalytics(Uri uri, String overlayId, OverlayType overlayType) {
        if (!handleUri(uri)) {
            return false;
        }
        Map<String, Object> overlay = new HashMap<>();
        overlay.put("overlayId", overlayId);
        overlay.put("overlayType", overlayType);
        _tracker.trackURLClick(uri.toString(), AnalyticsTracker.UrlDestination.IN_DEVICE_BROWSER, overlay);
        return true;
    }
}
