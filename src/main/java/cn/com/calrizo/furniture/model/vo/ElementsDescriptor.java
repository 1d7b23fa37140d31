package cn.com.calrizo.furniture.model.vo;

import java.io.Serializable;
import java.util.Map;

/**
 * The elements of a collection as its descriptor announces them: where to fetch them and how many
 * there are.
 */
public class ElementsDescriptor implements Serializable {
    public String href;
    public Integer totalNumberOfItems;

    static ElementsDescriptor fromJson(Map<String, Object> json) {
        ElementsDescriptor elements = new ElementsDescriptor();
        elements.href = JsonValues.getString(json, "href");
        elements.totalNumberOfItems = JsonValues.getInteger(json, "totalNumberOfItems");
        return elements;
    }
}
