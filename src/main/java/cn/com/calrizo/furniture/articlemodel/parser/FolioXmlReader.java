package cn.com.calrizo.furniture.articlemodel.parser;

import javax.inject.Inject;

/**
 * Reads a legacy folio XML.
 */
public class FolioXmlReader {
    @Inject
    public FolioXmlReader() {
    }
}
