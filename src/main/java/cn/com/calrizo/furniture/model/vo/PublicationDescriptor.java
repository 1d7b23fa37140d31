package cn.com.calrizo.furniture.model.vo;

import java.util.Map;

/**
 * Descriptor of one version of the publication.
 */
public class PublicationDescriptor extends EntityDescriptor {
    public String title;

    /**
     * Returns the href of the publication's top-level collection, or null when it has none.
     */
    public String getTopLevelContentHref() {
        LinkDescriptor link = links.get("topLevelContent");
        return link == null ? null : link.href;
    }

    @Override
    protected void readFrom(Map<String, Object> json) {
        super.readFrom(json);
        title = JsonValues.getString(json, "title");
    }
}
