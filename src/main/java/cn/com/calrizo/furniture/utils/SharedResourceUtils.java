package cn.com.calrizo.furniture.utils;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import cn.com.calrizo.furniture.model.Article;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Maps an article's references to shared resources onto the shared resources' downloaded files.
 */
@Singleton
public class SharedResourceUtils {
    @Inject
    public SharedResourceUtils() {
    }

    /**
     * @return the file URI of the shared resource the article's URI refers to, or the given URI
     * itself when it refers to none.
     */
    public Uri convertArticleSharedResourceUri(Article article, Uri uri) {
        // GAP: download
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
