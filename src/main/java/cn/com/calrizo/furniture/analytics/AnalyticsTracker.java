package cn.com.calrizo.furniture.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Records the actions and states handed to it, each with the data of its metrics maps merged into
 * one map, while the reader is opted in. The opt-in and the device id are kept in the app's
 * preferences.
 */
@Singleton
public class AnalyticsTracker {

    /**
     * Where a tracked link was opened.
     */
    public enum UrlDestination {
        IN_APP_BROWSER,
        IN_DEVICE_BROWSER
    }

    /**
     * One tracked action, state or link click.
     */
    public static class TrackedEvent {
        private final String _name;
        private final String _pageName;
        private final Map<String, Object> _data;

        TrackedEvent(String name, String pageName, Map<String, Object> data) {
            _name = name;
            _pageName = pageName;
            _data = data;
        }

        public String getName() {
            return _name;
        }

        /**
         * Returns the page name of a state, null for an action.
         */
        public String getPageName() {
            return _pageName;
        }

        public Map<String, Object> getData() {
            return _data;
        }
    }

    private static final String PREFERENCES_NAME = "analytics";
    private static final String KEY_OPTED_IN = "optedIn";
    private static final String KEY_DEVICE_ID = "deviceId";

    private final SharedPreferences _preferences;
    private final List<TrackedEvent> _events = Collections.synchronizedList(new ArrayList<TrackedEvent>());

    @Inject
    public AnalyticsTracker(Context context) {
        _preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean isOptedIn() {
        return _preferences.getBoolean(KEY_OPTED_IN, true);
    }

    /**
     * Opts the reader in (true) or out (false) of tracking.
     */
    public void setPrivacyStatus(boolean optedIn) {
        _preferences.edit().putBoolean(KEY_OPTED_IN, optedIn).apply();
    }

    /**
     * Returns this installation's id, made on first use.
     */
    public synchronized String getDeviceId() {
        String deviceId = _preferences.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            _preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    public void trackAction(String action, Map<String, Object>... data) {
        record(action, null, data);
    }

    public void trackState(String state, String pageName, Map<String, Object>... data) {
        record(state, pageName, data);
    }

    public void trackURLClick(String url, UrlDestination urlDestination, Map<String, Object>... data) {
        Map<String, Object> click = new HashMap<>();
        click.put("url", url);
        click.put("destination", urlDestination);
        List<Map<String, Object>> maps = new ArrayList<>();
        maps.add(click);
        if (data != null) {
            Collections.addAll(maps, data);
        }
        record("URLClick", null, maps.toArray(new Map[maps.size()]));
    }

    /**
     * Returns the events recorded so far, oldest first.
     */
    public List<TrackedEvent> getTrackedEvents() {
        synchronized (_events) {
            return new ArrayList<>(_events);
        }
    }

    private void record(String name, String pageName, Map<String, Object>[] data) {
        if (!isOptedIn()) {
            return;
        }
        Map<String, Object> merged = new HashMap<>();
        if (data != null) {
            for (Map<String, Object> map : data) {
                if (map != null) {
                    merged.putAll(map);
                }
            }
        }
        _events.add(new TrackedEvent(name, pageName, merged));
        DpsLog.d(DpsLogCategory.MODEL, "Tracked %s (page %s): %s", name, pageName, merged);
    }
}
