/*
 * Gives the legacy manifest download a place in the operation framework, but it always fails:
 * doWork throws NOT_SUPPORTED without touching the network. Only the article is kept, for the
 * thread label. The constructor takes the same arguments as the JSON manifest download.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadManager;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.exceptions.OperationException;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

import java.io.IOException;

/**
 * Downloads a legacy article's manifest XML.
 */
public class ManifestXmlDownloadOperation extends Operation<OperationProgress> {
    private final Article _article;

    public ManifestXmlDownloadOperation(Article article, Collection collection, DpsDownloadManager downloadManager, ThreadUtils threadUtils, SettingsService settingsService) throws IOException {
        super(true);
        _article = article;
    }

    @Override
    protected void doWork() throws Throwable {
        // Throws on every run, so this operation never completes successfully.
        throw new OperationException(ViewerExceptionCode.NOT_SUPPORTED, "Downloading a legacy article manifest XML is not supported");
    }

    @Override
    public String getThreadDescription() {
        return _article.getId();
    }
}
