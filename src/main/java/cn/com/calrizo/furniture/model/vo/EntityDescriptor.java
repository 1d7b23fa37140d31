package cn.com.calrizo.furniture.model.vo;

import com.fasterxml.jackson.core.JsonFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Value object describing one version of an entity as the content service delivers it. An
 * entity's href has the form {@code /publication/<publication>/<entityType>/<entityName>;version=<version>}.
 */
public class EntityDescriptor implements Serializable {
    public String entityType;
    public String entityName;
    public String entityId;
    public String version;
    public String url;
    public HashMap<String, LinkDescriptor> links = new HashMap<>();

    /**
     * Returns the id of this version of the entity.
     */
    public String getId() {
        return createId(entityId, version);
    }

    /**
     * Returns the href of the latest version, or null when the descriptor has none.
     */
    public String getLatestVersionHref() {
        LinkDescriptor link = links.get("latestVersion");
        return link == null ? null : link.href;
    }

    /**
     * Builds the id of one version of an entity.
     */
    public static String createId(String entityId, String version) {
        return entityId + ";version=" + version;
    }

    /**
     * Builds the unversioned id of an entity.
     */
    public static String createEntityId(String entityType, String entityName) {
        return entityType + ":" + entityName;
    }

    /**
     * Fills the entity type, name, version and url from an entity href.
     */
    public void readHref(String href) {
        url = href;
        String path = href;
        int versionIndex = path.indexOf(";version=");
        if (versionIndex >= 0) {
            version = path.substring(versionIndex + ";version=".length());
            path = path.substring(0, versionIndex);
        }
        String[] parts = path.split("/");
        if (parts.length >= 2) {
            entityType = parts[parts.length - 2];
            entityName = parts[parts.length - 1];
            entityId = createEntityId(entityType, entityName);
        }
    }

    /**
     * Fills the fields from the parsed JSON object. Subclasses read their own fields after
     * calling this.
     */
    protected void readFrom(Map<String, Object> json) {
        entityType = JsonValues.getString(json, "entityType");
        entityName = JsonValues.getString(json, "entityName");
        version = JsonValues.getString(json, "version");
        url = JsonValues.getString(json, "url");
        entityId = JsonValues.getString(json, "entityId");
        if (entityId == null && entityType != null && entityName != null) {
            entityId = createEntityId(entityType, entityName);
        }
        Map<String, Object> jsonLinks = JsonValues.getObject(json, "_links");
        if (jsonLinks != null) {
            for (Map.Entry<String, Object> entry : jsonLinks.entrySet()) {
                readLink(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Reads one entry of "_links". A single link is an object with an href; a list of links is
     * kept as the link's other data under the same name.
     */
    @SuppressWarnings("unchecked")
    protected void readLink(String name, Object value) {
        if (value instanceof Map) {
            links.put(name, LinkDescriptor.fromJson((Map<String, Object>) value));
        } else if (value instanceof List) {
            LinkDescriptor link = new LinkDescriptor();
            link.otherData.put(name, value);
            links.put(name, link);
        }
    }

    /**
     * Parses a descriptor of the given type from a JSON stream.
     */
    public static <T extends EntityDescriptor> T parse(JsonFactory factory, InputStream stream, Class<T> type) throws IOException {
        Map<String, Object> json = JsonValues.readObject(factory, stream);
        T descriptor;
        try {
            descriptor = type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IOException("Cannot create " + type.getSimpleName(), e);
        }
        descriptor.readFrom(json);
        return descriptor;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getId() + "]";
    }
}
