package cn.com.calrizo.furniture.model.vo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Descriptor of one version of a layout. Its "cardTemplates" link holds the list of the layout's
 * card template descriptors under the same name in the link's other data.
 */
public class LayoutDescriptor extends EntityDescriptor {

    @Override
    @SuppressWarnings("unchecked")
    protected void readLink(String name, Object value) {
        if ("cardTemplates".equals(name) && value instanceof List) {
            List<CardTemplateDescriptor> templates = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                if (item instanceof Map) {
                    String href = JsonValues.getString((Map<String, Object>) item, "href");
                    if (href != null) {
                        templates.add(CardTemplateDescriptor.fromHref(href));
                    }
                }
            }
            LinkDescriptor link = new LinkDescriptor();
            link.otherData.put(name, templates);
            links.put(name, link);
        } else {
            super.readLink(name, value);
        }
    }
}
