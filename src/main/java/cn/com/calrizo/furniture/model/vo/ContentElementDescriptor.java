package cn.com.calrizo.furniture.model.vo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Descriptor of an entity that can be shown as an element of a collection.
 */
public class ContentElementDescriptor extends EntityDescriptor {
    public String title;
    public ArrayList<String> productIds = new ArrayList<>();

    @Override
    protected void readFrom(Map<String, Object> json) {
        super.readFrom(json);
        title = JsonValues.getString(json, "title");
        productIds = JsonValues.getStrings(json, "productIds");
    }
}
