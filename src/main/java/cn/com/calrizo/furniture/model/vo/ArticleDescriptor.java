/*
 * Parses one article version from its JSON object. The superclass fills the entity fields, links,
 * title and product ids. This class then adds three layout flags and the article's width and
 * height. getManifestHref reads the "contentUrl" link that the superclass stored.
 */
package cn.com.calrizo.furniture.model.vo;

import java.util.Map;

/**
 * Descriptor of one version of an article.
 */
public class ArticleDescriptor extends ContentElementDescriptor {
    public boolean isFitToScreen;
    public boolean isLegacyFolioFormat;
    public boolean isMigrated;
    public int width;
    public int height;

    /**
     * Returns the href of the article's manifest, or null when it has none.
     */
    public String getManifestHref() {
        LinkDescriptor link = links.get("contentUrl");
        return link == null ? null : link.href;
    }

    @Override
    protected void readFrom(Map<String, Object> json) {
        super.readFrom(json);
        // Each flag is false when its key is absent, because getBoolean parses the text "null" as
        // false.
        isFitToScreen = JsonValues.getBoolean(json, "isFitToScreen");
        isLegacyFolioFormat = JsonValues.getBoolean(json, "isLegacyFolioFormat");
        isMigrated = JsonValues.getBoolean(json, "isMigrated");
        Integer jsonWidth = JsonValues.getInteger(json, "width");
        Integer jsonHeight = JsonValues.getInteger(json, "height");
        // A missing or non-numeric size becomes 0; a width sent as the string "1024" also gives 0,
        // since getInteger accepts only numbers.
        width = jsonWidth == null ? 0 : jsonWidth;
        height = jsonHeight == null ? 0 : jsonHeight;
    }
}
