package cn.com.calrizo.furniture.utils;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.SharedResource;
import cn.com.calrizo.furniture.model.joins.ArticleSharedResource;

import java.io.File;
import java.net.URI;
import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Maps an article's references to shared resources onto the shared resources' downloaded files.
 * An article refers to a file of a shared resource by its URL on the content service, or by that
 * URL's path, which a page shown from disk sees as a file URI.
 */
@Singleton
public class SharedResourceUtils {
    private final SettingsService _settingsService;

    @Inject
    public SharedResourceUtils(SettingsService settingsService) {
        _settingsService = settingsService;
    }

    /**
     * @return the file URI of the downloaded shared resource file the article's URI refers to, or
     * the given URI itself when it refers to none.
     */
    public Uri convertArticleSharedResourceUri(Article article, Uri uri) {
        final String url = "file".equals(uri.getScheme()) ? _settingsService.createDeliveryUrl(uri.getPath()) : uri.toString();
        try {
            for (final ArticleSharedResource join : ArticleSharedResource.getForArticle(article)) {
                final SharedResource sharedResource = join.getSharedResource();
                final String base = URI.create(_settingsService.createDeliveryUrl(sharedResource.getHref())).resolve(".").toString();
                if (url.startsWith(base)) {
                    final File file = new File(sharedResource.getRoot(), url.substring(base.length()));
                    if (file.isFile()) {
                        return Uri.fromFile(file);
                    }
                }
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Could not read the shared resources of %s", article);
        }
        return uri;
    }

    /**
     * @return the MIME type for the URL's file extension, or null when it is unknown.
     */
    public String getMimeType(String url) {
        final String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
