package cn.com.calrizo.furniture.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads and writes the application's values in its default SharedPreferences.
 */
@Singleton
public class PreferencesService {

    private final SharedPreferences _preferences;

    @Inject
    public PreferencesService(Context context) {
        _preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * @return the stored string, or null if none is stored under the key.
     */
    public String getString(String key) {
        return _preferences.getString(key, null);
    }

    /**
     * Stores the string; a null value removes the key.
     */
    public void setString(String key, String value) {
        if (value == null) {
            _preferences.edit().remove(key).apply();
        } else {
            _preferences.edit().putString(key, value).apply();
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return _preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        _preferences.edit().putBoolean(key, value).apply();
    }
}
