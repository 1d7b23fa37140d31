/*
 * Turns a JSON stream into nested LinkedHashMaps, ArrayLists and boxed values. The public
 * readObject checks the first token, then recurses through readValue, the private readObject and
 * readArray. The getters then serve typed look-ups for the descriptors. Instead of throwing when a
 * key is missing or holds the wrong type, they return null, false or an empty list.
 */
package cn.com.calrizo.furniture.model.vo;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a JSON document with Jackson's streaming parser into maps, lists and plain values, and
 * offers typed look-ups on those maps for the descriptors.
 */
public final class JsonValues {

    private JsonValues() {
    }

    /**
     * Parses the stream; the top-level value must be an object.
     */
    public static Map<String, Object> readObject(JsonFactory factory, InputStream stream) throws IOException {
        JsonParser parser = factory.createParser(stream);
        try {
            // An empty stream makes nextToken return null, which fails here with null in the
            // message.
            JsonToken token = parser.nextToken();
            if (token != JsonToken.START_OBJECT) {
                throw new IOException("Expected a JSON object but found " + token);
            }
            return readObject(parser);
        } finally {
            // The finally block closes the parser whether parsing returned or threw.
            parser.close();
        }
    }

    private static Map<String, Object> readObject(JsonParser parser) throws IOException {
        Map<String, Object> map = new LinkedHashMap<>();
        // The loop stops at the closing END_OBJECT. A repeated field name keeps its last value,
        // because put overwrites.
        while (parser.nextToken() == JsonToken.FIELD_NAME) {
            String name = parser.getCurrentName();
            // This moves to the value token, so that readValue can dispatch on the current token.
            parser.nextToken();
            map.put(name, readValue(parser));
        }
        return map;
    }

    private static List<Object> readArray(JsonParser parser) throws IOException {
        List<Object> list = new ArrayList<>();
        // Each pass moves to the next element's first token. readValue consumes the whole element,
        // whether it is a scalar or a nested structure.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            list.add(readValue(parser));
        }
        return list;
    }

    private static Object readValue(JsonParser parser) throws IOException {
        switch (parser.getCurrentToken()) {
            case START_OBJECT:
                return readObject(parser);
            case START_ARRAY:
                return readArray(parser);
            case VALUE_STRING:
                return parser.getText();
            case VALUE_NUMBER_INT:
                // Integers are kept as Long, so getInteger's intValue narrows values beyond the
                // int range.
                return parser.getLongValue();
            case VALUE_NUMBER_FLOAT:
                return parser.getDoubleValue();
            case VALUE_TRUE:
                return Boolean.TRUE;
            case VALUE_FALSE:
                return Boolean.FALSE;
            case VALUE_NULL:
                return null;
            default:
                throw new IOException("Unexpected JSON token " + parser.getCurrentToken());
        }
    }

    static String getString(Map<String, Object> map, String name) {
        Object value = map.get(name);
        // Non-string values come back as text, so the number 5 reads as "5".
        return value == null ? null : value.toString();
    }

    static boolean getBoolean(Map<String, Object> map, String name) {
        Object value = map.get(name);
        // A missing or null value becomes parseBoolean("null"), which is false; the string "TRUE"
        // reads as true, ignoring case.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    static Integer getInteger(Map<String, Object> map, String name) {
        Object value = map.get(name);
        // Only JSON numbers count: the string "12" yields null, and 1.9 yields 1.
        return value instanceof Number ? ((Number) value).intValue() : null;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> getObject(Map<String, Object> map, String name) {
        Object value = map.get(name);
        // A value of any other type reads as null, the same as an absent key.
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    @SuppressWarnings("unchecked")
    static List<Object> getArray(Map<String, Object> map, String name) {
        Object value = map.get(name);
        return value instanceof List ? (List<Object>) value : null;
    }

    static ArrayList<String> getStrings(Map<String, Object> map, String name) {
        List<Object> values = getArray(map, name);
        ArrayList<String> strings = new ArrayList<>();
        if (values != null) {
            for (Object value : values) {
                // Null entries are skipped and the rest become text, so ["a", null, 3] gives ["a",
                // "3"]. The result is never null, even when the key is absent.
                if (value != null) {
                    strings.add(value.toString());
                }
            }
        }
        return strings;
    }
}
