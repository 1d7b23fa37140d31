package cn.com.calrizo.furniture.model.vo;

import com.fasterxml.jackson.core.JsonFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An article's manifest: its files keyed by href.
 */
public class ArticleManifestDescriptor implements Serializable {
    public HashMap<String, Resource> resources = new HashMap<>();
    /**
     * The shared resources the article uses: each one's manifest href keyed by the resource's id.
     */
    public HashMap<String, String> sharedResources = new HashMap<>();

    /**
     * Parses a manifest from its JSON form, {@code {"resources": [{"href", "md5", "length"}],
     * "sharedResources": [{"id", "href"}]}}.
     */
    @SuppressWarnings("unchecked")
    public static ArticleManifestDescriptor parse(JsonFactory factory, InputStream stream) throws IOException {
        Map<String, Object> json = JsonValues.readObject(factory, stream);
        ArticleManifestDescriptor manifest = new ArticleManifestDescriptor();
        List<Object> list = JsonValues.getArray(json, "resources");
        if (list != null) {
            for (Object item : list) {
                if (item instanceof Map) {
                    Resource resource = Resource.fromJson((Map<String, Object>) item);
                    manifest.resources.put(resource.href, resource);
                }
            }
        }
        List<Object> shared = JsonValues.getArray(json, "sharedResources");
        if (shared != null) {
            for (Object item : shared) {
                if (item instanceof Map) {
                    Map<String, Object> entry = (Map<String, Object>) item;
                    manifest.sharedResources.put(JsonValues.getString(entry, "id"), JsonValues.getString(entry, "href"));
                }
            }
        }
        return manifest;
    }
}
