/*
 * Parses one collection version from its JSON object. On top of the shared element fields, it
 * reads the search flag and keyword, the announced elements (their href and item count) and the
 * visibility data.
 */
package cn.com.calrizo.furniture.model.vo;

import java.util.Map;

/**
 * Descriptor of one version of a collection (a view or a search result).
 */
public class CollectionDescriptor extends ContentElementDescriptor {
    public boolean isSearch;
    public String searchKeyword;
    public ElementsDescriptor elements;
    public ContentVisibilityResponse contentVisibilityResponse;

    @Override
    protected void readFrom(Map<String, Object> json) {
        super.readFrom(json);
        isSearch = JsonValues.getBoolean(json, "isSearch");
        searchKeyword = JsonValues.getString(json, "searchKeyword");
        Map<String, Object> jsonElements = JsonValues.getObject(json, "elements");
        // When the JSON has no object under the key, elements stays null, so callers must check it
        // before use.
        if (jsonElements != null) {
            elements = ElementsDescriptor.fromJson(jsonElements);
        }
        Map<String, Object> visibility = JsonValues.getObject(json, "contentVisibilityResponse");
        // contentVisibilityResponse stays null in the same way when the key is absent or holds no
        // object.
        if (visibility != null) {
            contentVisibilityResponse = ContentVisibilityResponse.fromJson(visibility);
        }
    }
}
