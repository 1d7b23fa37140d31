package cn.com.calrizo.furniture.articlemodel.parser;

import javax.inject.Inject;

/**
 * Reads a legacy article's article XML.
 */
public class ArticleXmlReader {
    @Inject
    public ArticleXmlReader() {
    }
}
