package cn.com.calrizo.furniture.entitlement;

import cn.com.calrizo.furniture.model.vo.JsonValues;

import com.fasterxml.jackson.core.JsonFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.inject.Inject;

/**
 * Parses the entitlement service's responses.
 */
public class EntitlementParser {

    private final JsonFactory _jsonFactory;

    @Inject
    public EntitlementParser(JsonFactory jsonFactory) {
        _jsonFactory = jsonFactory;
    }

    /**
     * Reads a JSON object whose values are strings, booleans or lists of strings, and closes the
     * stream.
     */
    public Map<String, Object> parse(InputStream stream) throws IOException {
        return JsonValues.readObject(_jsonFactory, stream);
    }
}
