package cn.com.calrizo.furniture.configuration;

import cn.com.calrizo.furniture.MainApplication;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import contentservice.ContentServer;

/**
 * Starts the content service replacement (stubs/contentservice) on a free port and points the
 * app's SettingsService at it. Call from a Robolectric test; stop the server afterwards.
 */
public final class TestServices {

    private TestServices() {
    }

    public static ContentServer startContentServer() throws IOException {
        ContentServer server = new ContentServer(new File("stubs/contentservice/data"), 0);
        settings().setProperty("ContentServiceUrl", server.getBaseUrl());
        return server;
    }

    /** The app's settings, which a test may change. */
    public static java.util.Properties settings() {
        return ((MainApplication) RuntimeEnvironment.getApplication()).getApplicationGraph()
                .get(SettingsService.class)._settings;
    }
}
