/*
 * Reads the manifest.json that the download step saved in the article's temp root. It sets the
 * parsed descriptor on the article and then persists the article. It must run after
 * ManifestJsonDownloadOperation for the same article, because the file it reads is only written
 * there.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.articlemodel.parser.ManifestJsonReader;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.vo.ArticleManifestDescriptor;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.utils.FileUtils;
import cn.com.calrizo.furniture.utils.factories.StreamFactory;

import java.io.File;

/**
 * Parses the manifest.json in the article's temp root and sets it as the article's manifest.
 */
public class ManifestJsonParseOperation extends Operation<OperationProgress> {
    private final Article _article;
    private final FileUtils _fileUtils;
    private final StreamFactory _streamFactory;
    private final ManifestJsonReader _manifestJsonReader;

    public ManifestJsonParseOperation(Article article, FileUtils fileUtils, StreamFactory streamFactory, ManifestJsonReader manifestJsonReader) {
        // Passes true for the state-changing flag, consistent with updating and persisting the
        // article.
        super(true);
        _article = article;
        _fileUtils = fileUtils;
        _streamFactory = streamFactory;
        _manifestJsonReader = manifestJsonReader;
    }

    @Override
    protected void doWork() throws Throwable {
        final File manifestFile = new File(_article.getTempRoot(), ManifestJsonDownloadOperation.MANIFEST_FILE_NAME);
        final ArticleManifestDescriptor manifest = _manifestJsonReader.read(_streamFactory, manifestFile);
        // The logged count is the number of resource entries, which is how many downloads the
        // file-download step will queue.
        DpsLog.d(DpsLogCategory.ARTICLE_DOWNLOAD, "Article %s lists %d files", _article.getId(), manifest.resources.size());
        _article.setManifest(_key, this, manifest);
        // Persisted right after the set, so the stored article matches the manifest now held in
        // memory.
        _article.persist();
    }

    @Override
    public String getThreadDescription() {
        return _article.getId();
    }
}
