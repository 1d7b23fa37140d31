package cn.com.calrizo.furniture.configuration;

import cn.com.calrizo.furniture.MainApplication;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import contentservice.ContentServer;

/**
 * Starts the content service replacement (stubs/contentservice) on a free port and points the
 * app's SettingsService at it. Call from a Robolectric test; stop the server afterwards with {@link #stop}.
 */
public final class TestServices {

    private TestServices() {
    }

    public static ContentServer startContentServer() throws IOException {
        ContentServer server = new ContentServer(new File("stubs/contentservice/data"), 0);
        settings().setProperty("ContentServiceUrl", server.getBaseUrl());
        return server;
    }

    /**
     * Stops the server. OrmLite keeps its helper (and so the database) in a static: the next
     * test's application starts with a fresh one.
     */
    public static void stop(ContentServer server) {
        server.stop();
        OpenHelperManager.setHelper(null);
    }

    /** The app's settings, which a test may change. */
    public static java.util.Properties settings() {
        return ((MainApplication) RuntimeEnvironment.getApplication()).getApplicationGraph()
                .get(SettingsService.class)._settings;
    }
}
