/*
 * JsonSerializer backed by one Gson instance per serializer, which turns any object into JSON text
 * from its fields.
 */
package com.meituan.android.common.analyse.mtanalyse;

import com.google.gson.Gson;
import com.meituan.android.common.analyse.mtanalyse.interfaces.JsonSerializer;

public class GsonSerializer implements JsonSerializer {
    private final Gson gson = new Gson();

    @Override
    public String serialize(Object object) {
        return gson.toJson(object);
    }
}
