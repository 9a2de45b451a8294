/*
 * Converts nested maps and collections into org.json trees recursively. The string form falls back
 * to "{}" when the conversion fails.
 */
package com.meituan.android.common.statistics.utils;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /** Nested maps and collections become JSON objects and arrays; other values are put as they are. */
    public static JSONObject mapToJSONObject(Map<?, ?> map) throws JSONException {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // Keys go through String.valueOf, so a null key becomes "null" and other keys use
                // their toString text; a later key with the same text overwrites an earlier one.
                json.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
            }
        }
        return json;
    }

    public static String mapToJSONString(Map<?, ?> map) {
        try {
            return mapToJSONObject(map).toString();
        } catch (JSONException e) {
            LogUtil.e("statistics", "JsonUtil - mapToJSONString: " + e.getMessage(), e);
            // put throws for values org.json rejects, such as a non-finite double; the error is
            // logged and the caller still gets a valid empty object.
            return "{}";
        }
    }

    private static Object toJson(Object value) throws JSONException {
        if (value instanceof Map) {
            return mapToJSONObject((Map<?, ?>) value);
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        // Null becomes JSONObject.NULL so the entry is kept, since putting a plain null would
        // remove the key instead.
        return value == null ? JSONObject.NULL : value;
    }
}
