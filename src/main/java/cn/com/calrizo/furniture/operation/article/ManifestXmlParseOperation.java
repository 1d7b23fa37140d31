/*
 * Gives the legacy manifest parse a place in the operation framework, but it always fails: doWork
 * throws NOT_SUPPORTED. Only the article is kept, for the thread label.
 */
package cn.com.calrizo.furniture.operation.article;

import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.articlemodel.parser.ArticleManifestXmlReader;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.exceptions.OperationException;
import cn.com.calrizo.furniture.utils.DatabaseUtils;
import cn.com.calrizo.furniture.utils.FileUtils;
import cn.com.calrizo.furniture.utils.factories.StreamFactory;

/**
 * Parses a legacy article's manifest XML.
 */
public class ManifestXmlParseOperation extends Operation<OperationProgress> {
    private final Article _article;

    public ManifestXmlParseOperation(Article article, FileUtils fileUtils, DatabaseUtils databaseUtils, StreamFactory streamFactory, ArticleManifestXmlReader manifestXmlReader) {
        super(true);
        _article = article;
    }

    @Override
    protected void doWork() throws Throwable {
        // Fails on every call with NOT_SUPPORTED before reading any file or database.
        throw new OperationException(ViewerExceptionCode.NOT_SUPPORTED, "Parsing a legacy article manifest XML is not supported");
    }

    @Override
    public String getThreadDescription() {
        return _article.getId();
    }
}
