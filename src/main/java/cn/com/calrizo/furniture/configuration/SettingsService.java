package cn.com.calrizo.furniture.configuration;

import android.content.Context;

import cn.com.calrizo.furniture.model.enums.Marketplace;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gives access to the settings file shipped with the app (assets/settings.properties): the content
 * and entitlement service base URLs, publication id, privacy policy URL, marketplace, push and
 * preview flags.
 */
@Singleton
public class SettingsService {
    static final String SETTINGS_FILE = "settings.properties";

    /**
     * The loaded values. Package-private so that a test can point a service URL at another port.
     */
    final Properties _settings = new Properties();

    @Inject
    public SettingsService(Context context) {
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            _settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + SETTINGS_FILE, e);
        }
    }

    /**
     * Returns the value of a setting, or null when the file does not have it.
     */
    public String getString(String key) {
        return _settings.getProperty(key);
    }

    /**
     * Resolves an entity href against the content service's base URL.
     */
    public String createDeliveryUrl(String href) {
        return URI.create(getString("ContentServiceUrl")).resolve(href).toString();
    }

    public boolean isPreview() {
        return Boolean.parseBoolean(getString("Preview"));
    }

    public boolean isPushEnabled() {
        return Boolean.parseBoolean(getString("PushEnabled"));
    }

    public Marketplace getMarketplace() {
        return Marketplace.valueOf(getString("Marketplace"));
    }
}
