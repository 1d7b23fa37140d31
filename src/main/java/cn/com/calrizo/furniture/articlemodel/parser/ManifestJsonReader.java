package cn.com.calrizo.furniture.articlemodel.parser;

import cn.com.calrizo.furniture.model.vo.ArticleManifestDescriptor;
import cn.com.calrizo.furniture.utils.factories.StreamFactory;

import com.fasterxml.jackson.core.JsonFactory;

import java.io.File;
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

    /**
     * Reads the manifest from a file.
     */
    public ArticleManifestDescriptor read(StreamFactory streamFactory, File file) throws IOException {
        final InputStream inputStream = streamFactory.createFileInputStream(file);
        try {
            return read(inputStream);
        } finally {
            inputStream.close();
        }
    }
}
