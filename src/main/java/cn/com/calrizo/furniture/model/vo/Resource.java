/*
 * Holds one manifest entry, which fromJson builds from a resource object in the manifest's JSON.
 */
package cn.com.calrizo.furniture.model.vo;

import java.io.Serializable;
import java.util.Map;

/**
 * One file listed in an article's manifest.
 */
public class Resource implements Serializable {
    public String href;
    public String md5;
    public int length;
    public String type;

    static Resource fromJson(Map<String, Object> json) {
        Resource resource = new Resource();
        resource.href = JsonValues.getString(json, "href");
        resource.md5 = JsonValues.getString(json, "md5");
        Integer length = JsonValues.getInteger(json, "length");
        // A missing or non-numeric length becomes 0, while href, md5 and type stay null when
        // absent.
        resource.length = length == null ? 0 : length;
        resource.type = JsonValues.getString(json, "type");
        return resource;
    }
}
