/*
 * Reads the manifest.json that the download step left in a shared resource's temp root. It hands
 * the parsed result to the resource together with this operation's key, then persists the resource
 * so the change is stored.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.articlemodel.parser.ManifestJsonReader;
import cn.com.calrizo.furniture.model.SharedResource;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.utils.FileUtils;
import cn.com.calrizo.furniture.utils.factories.StreamFactory;

import java.io.File;

/**
 * Parses a shared resource's downloaded manifest.json and sets it as the resource's manifest.
 */
public class SharedResourceJsonParseOperation extends Operation<OperationProgress> {
    private final SharedResource _sharedResource;
    private final StreamFactory _streamFactory;
    private final ManifestJsonReader _manifestJsonReader;

    public SharedResourceJsonParseOperation(SharedResource sharedResource, FileUtils fileUtils, StreamFactory streamFactory, ManifestJsonReader manifestJsonReader) {
        super(true);
        _sharedResource = sharedResource;
        _streamFactory = streamFactory;
        _manifestJsonReader = manifestJsonReader;
    }

    @Override
    protected void doWork() throws Throwable {
        // This path must match where the download step writes: the temp root plus the shared
        // manifest file name constant.
        final File manifestFile = new File(_sharedResource.getTempRoot(), ManifestJsonDownloadOperation.MANIFEST_FILE_NAME);
        // If reading or parsing throws, doWork exits before setManifest and persist, so the
        // resource keeps its previous manifest.
        _sharedResource.setManifest(_key, this, _manifestJsonReader.read(_streamFactory, manifestFile));
        _sharedResource.persist();
    }

    @Override
    public String getThreadDescription() {
        return String.valueOf(_sharedResource);
    }
}
