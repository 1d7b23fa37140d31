package cn.com.calrizo.furniture.articlemodel.parser;

import cn.com.calrizo.furniture.model.vo.ArticleManifestDescriptor;

import com.fasterxml.jackson.core.JsonFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads an article or shared resource manifest.json into a manifest descriptor.
 */
@Singleton
public class ManifestJsonReader {
    private final JsonFactory _jsonFactory;

    @Inject
    public ManifestJsonReader(JsonFactory jsonFactory) {
        _jsonFactory = jsonFactory;
    }

    /**
     * Reads the manifest from a stream, which the caller closes.
     *
     * @return the manifest with its resources keyed by href
     */
    public ArticleManifestDescriptor read(InputStream inputStream) throws IOException {
        return ArticleManifestDescriptor.parse(_jsonFactory, inputStream);
    }
}
