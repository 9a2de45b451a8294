/*
 * Copies the entries of a map into a new org.json object, one put per entry.
 */
package com.meituan.android.common.performance.utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /** A JSON object of the map's entries, values as they are; null map gives an empty object. */
    public static JSONObject mapTo2JSONObject(Map<String, ?> map) throws JSONException {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // org.json's put removes the key when the value is null, and throws JSONException
                // for a NaN or infinite number; that exception aborts the whole conversion.
                json.put(entry.getKey(), entry.getValue());
            }
        }
        return json;
    }
}
