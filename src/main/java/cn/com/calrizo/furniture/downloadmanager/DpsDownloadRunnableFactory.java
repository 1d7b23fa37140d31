package cn.com.calrizo.furniture.downloadmanager;

import com.squareup.okhttp.OkHttpClient;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates the runnables that carry out download tasks with the shared HTTP client.
 */
@Singleton
public class DpsDownloadRunnableFactory {
    private final OkHttpClient _httpClient;

    @Inject
    public DpsDownloadRunnableFactory(OkHttpClient httpClient) {
        _httpClient = httpClient;
    }

    public DpsDownloadRunnable create(DpsDownloadTask task) {
        return new DpsDownloadRunnable(task, _httpClient);
    }
}
