package cn.com.calrizo.furniture.model.vo;

import com.fasterxml.jackson.core.JsonFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The elements of a collection as its descriptor announces them: where to fetch them and how many
 * there are. A fetched page of elements also carries the page's element descriptors and the href
 * of the next page.
 */
public class ElementsDescriptor implements Serializable {
    public String href;
    public Integer totalNumberOfItems;
    public ArrayList<ContentElementDescriptor> elements = new ArrayList<>();

    static ElementsDescriptor fromJson(Map<String, Object> json) {
        ElementsDescriptor elements = new ElementsDescriptor();
        elements.href = JsonValues.getString(json, "href");
        elements.totalNumberOfItems = JsonValues.getInteger(json, "totalNumberOfItems");
        return elements;
    }

    /**
     * Parses a page of elements, {@code {"totalNumberOfItems", "elements": [descriptors],
     * "_links": {"next": {"href"}}}}; the page's href is that of the next page, or null after the
     * last one.
     */
    @SuppressWarnings("unchecked")
    public static ElementsDescriptor parsePage(JsonFactory factory, InputStream stream) throws IOException {
        Map<String, Object> json = JsonValues.readObject(factory, stream);
        ElementsDescriptor page = fromJson(json);
        Map<String, Object> links = JsonValues.getObject(json, "_links");
        Map<String, Object> next = links == null ? null : JsonValues.getObject(links, "next");
        page.href = next == null ? null : JsonValues.getString(next, "href");
        List<Object> items = JsonValues.getArray(json, "elements");
        for (Object item : items == null ? new ArrayList<>() : items) {
            Map<String, Object> element = (Map<String, Object>) item;
            String type = JsonValues.getString(element, "entityType");
            ContentElementDescriptor descriptor = "article".equals(type) ? new ArticleDescriptor()
                    : "banner".equals(type) ? new BannerDescriptor() : new CollectionDescriptor();
            descriptor.readFrom(element);
            page.elements.add(descriptor);
        }
        return page;
    }
}
