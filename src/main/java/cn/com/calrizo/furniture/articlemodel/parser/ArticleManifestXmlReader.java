package cn.com.calrizo.furniture.articlemodel.parser;

import javax.inject.Inject;

/**
 * Reads a legacy article's manifest XML.
 */
public class ArticleManifestXmlReader {
    @Inject
    public ArticleManifestXmlReader() {
    }
}
