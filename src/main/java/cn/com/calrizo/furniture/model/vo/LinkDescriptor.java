package cn.com.calrizo.furniture.model.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A link of an entity descriptor: the linked href and any further data the link carries.
 */
public class LinkDescriptor implements Serializable {
    public String href;
    public HashMap<String, Object> otherData = new HashMap<>();

    public LinkDescriptor() {
    }

    public LinkDescriptor(String href) {
        this.href = href;
    }

    static LinkDescriptor fromJson(Map<String, Object> json) {
        LinkDescriptor link = new LinkDescriptor(JsonValues.getString(json, "href"));
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            if (!"href".equals(entry.getKey())) {
                link.otherData.put(entry.getKey(), entry.getValue());
            }
        }
        return link;
    }
}
