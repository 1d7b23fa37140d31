package cn.com.calrizo.furniture.model.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The visibility of restricted content that the content service sends with a collection: a hash
 * naming the visible set and, per element, its visibility.
 */
public class ContentVisibilityResponse implements Serializable {
    public String hash;
    public HashMap<String, String> contentVisibilityMap;

    static ContentVisibilityResponse fromJson(Map<String, Object> json) {
        ContentVisibilityResponse response = new ContentVisibilityResponse();
        response.hash = JsonValues.getString(json, "hash");
        Map<String, Object> map = JsonValues.getObject(json, "contentVisibilityMap");
        if (map != null) {
            response.contentVisibilityMap = new HashMap<>();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                response.contentVisibilityMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return response;
    }
}
