/*
 * A Retrofit converter factory that chooses a response converter by the declared return type.
 * Bitmap gets an image decoder, and every other type gets a JSON reader that unwraps the reply's
 * envelope. The shared Gson from GsonHolder maps data into the requested type. The string helper
 * reads error fields that may be missing or JSON null.
 */
package com.meituan.passport.converter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.passport.GsonHolder;
import com.meituan.passport.exception.ApiException;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Reads the sign-in API's answers: {"data": ...} holds the result, {"error": {"code", "message",
 * "detail", "extra"}} becomes an ApiException. Images (the captcha) are decoded to a Bitmap.
 */
public final class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // An exact class comparison, so only Observable<Bitmap> declarations such as CaptchaApi
        // take this branch.
        if (type == Bitmap.class) {
            return new Converter<ResponseBody, Bitmap>() {
                @Override
                public Bitmap convert(ResponseBody value) throws IOException {
                    try (InputStream in = value.source()) {
                        // BitmapFactory.decodeStream returns null for bytes it cannot decode, so a
                        // subscriber may receive a null Bitmap.
                        return BitmapFactory.decodeStream(in);
                    }
                }
            };
        }
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                JsonObject root;
                try (InputStream in = value.source()) {
                    // getAsJsonObject throws IllegalStateException when the root is an array or a
                    // primitive.
                    root = new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
                }
                // The error check runs first, so a body holding both error and data still fails.
                if (root.has("error")) {
                    JsonObject error = root.getAsJsonObject("error");
                    // A missing code becomes -1, and extra keeps its raw JSON text, so {"a":1}
                    // arrives as that string.
                    throw new ApiException(string(error, "message"), error.has("code") ? error.get("code").getAsInt() : -1,
                            string(error, "detail"), error.has("extra") ? error.get("extra").toString() : null);
                }
                // When data is absent, fromJson gets null and returns null, so a body with neither
                // key emits null.
                return GsonHolder.getInstance().getGson().fromJson(root.get("data"), type);
            }
        };
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
