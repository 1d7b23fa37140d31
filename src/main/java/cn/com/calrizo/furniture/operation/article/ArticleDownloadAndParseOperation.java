/*
 * Downloads every resource in an article's already-parsed manifest. Each resource goes to the base
 * class's download machinery, and finishDownloads then waits for the whole batch. It depends on
 * the manifest parse having run first. Legacy folio articles and articles without a manifest fail
 * with NOT_SUPPORTED before any download is queued.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.articlemodel.parser.ArticleXmlReader;
import cn.com.calrizo.furniture.articlemodel.parser.FolioXmlReader;
import cn.com.calrizo.furniture.collectionview.controller.ArticleViewUtils;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadManager;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.vo.ArticleManifestDescriptor;
import cn.com.calrizo.furniture.model.vo.Resource;
import cn.com.calrizo.furniture.operation.exceptions.OperationException;
import cn.com.calrizo.furniture.utils.FileUtils;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;
import cn.com.calrizo.furniture.utils.factories.StreamFactory;

import java.io.IOException;

/**
 * Downloads every file the article's manifest lists into the article's temp root and moves it to
 * the article's root once all have arrived.
 */
public class ArticleDownloadAndParseOperation extends AbstractArticleDownloadOperation {
    private final FileUtils _fileUtils;
    private final StreamFactory _streamFactory;
    private final ArticleXmlReader _articleXmlReader;
    private final FolioXmlReader _folioXmlReader;
    private final ArticleViewUtils _articleViewUtils;

    public ArticleDownloadAndParseOperation(Article article, DownloadTaskProgressListener listener, DpsDownloadManager downloadManager, ThreadUtils threadUtils, SettingsService settingsService, FileUtils fileUtils, StreamFactory streamFactory, ArticleXmlReader articleXmlReader, FolioXmlReader folioXmlReader, ArticleViewUtils articleViewUtils) throws IOException {
        super(article, listener, downloadManager, threadUtils, null, settingsService);
        _fileUtils = fileUtils;
        _streamFactory = streamFactory;
        _articleXmlReader = articleXmlReader;
        _folioXmlReader = folioXmlReader;
        _articleViewUtils = articleViewUtils;
    }

    @Override
    protected void doWork() throws Throwable {
        // Checked before the manifest, so a legacy article is rejected whatever manifest it
        // carries.
        if (_article.isLegacyFolioFormat()) {
            throw new OperationException(ViewerExceptionCode.NOT_SUPPORTED, "Downloading a legacy folio article is not supported");
        }
        final ArticleManifestDescriptor manifest = _article.getManifest();
        // A null manifest means the parse step has not set one on this article yet.
        if (manifest == null) {
            throw new OperationException(ViewerExceptionCode.NOT_SUPPORTED, "Downloading an article that has no manifest is not supported");
        }
        // The logged count is the number of manifest entries. For example, a manifest listing 12
        // resources logs 12, and the loop below queues 12 downloads.
        DpsLog.d(DpsLogCategory.ARTICLE_DOWNLOAD, "Downloading %d files of article %s", manifest.resources.size(), _article.getId());
        for (final Resource resource : manifest.resources.values()) {
            // Checked before each file, so an interruption stops further files from being queued.
            checkForInterruption();
            prepareAndStartDownload(resource, false);
        }
        // Called only after every resource has been queued, so it waits on the full set. An empty
        // manifest reaches it with nothing queued.
        finishDownloads();
    }
}
