package cn.com.calrizo.furniture.entitlement;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
        Map<String, Object> result = new HashMap<>();
        try (JsonParser parser = _jsonFactory.createParser(stream)) {
            parser.nextToken();
            while (parser.nextToken() == JsonToken.FIELD_NAME) {
                String name = parser.getCurrentName();
                if (parser.nextToken() == JsonToken.START_ARRAY) {
                    List<String> values = new ArrayList<>();
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        values.add(parser.getText());
                    }
                    result.put(name, values);
                } else {
                    result.put(name, parser.getCurrentToken().isBoolean() ? (Object) parser.getBooleanValue() : parser.getText());
                }
            }
        }
        return result;
    }
}
