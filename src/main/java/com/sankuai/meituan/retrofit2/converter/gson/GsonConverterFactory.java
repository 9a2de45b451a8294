/*
 * Both converters look up a Gson TypeAdapter for the target type once, when the converter is
 * created, and reuse it for every conversion. Responses are decoded in the charset named in the
 * body's content type. Requests are always encoded as UTF-8 JSON and labelled with MEDIA_TYPE.
 * charset() is the helper that parses the content type for the response side.
 */
package com.sankuai.meituan.retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Reads response bodies as JSON into any type, and writes request bodies ({@code @Body},
 * {@code @Part}) as JSON, with the given {@link Gson}.
 */
public final class GsonConverterFactory extends Converter.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String MEDIA_TYPE = "application/json; charset=UTF-8";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // The stream is closed in finally whether parsing succeeds or throws, and Gson's
                // own parse errors pass through unchanged.
                InputStream in = value.source();
                try {
                    Reader reader = new InputStreamReader(in, charset(value.contentType()));
                    JsonReader jsonReader = gson.newJsonReader(reader);
                    return adapter.read(jsonReader);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        @SuppressWarnings("unchecked")
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) this.gson.getAdapter(TypeToken.get(type));
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws IOException {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                Writer writer = new OutputStreamWriter(out, UTF_8);
                JsonWriter jsonWriter = gson.newJsonWriter(writer);
                adapter.write(jsonWriter, value);
                // Closing the JsonWriter flushes the OutputStreamWriter into out; without it,
                // toByteArray could miss characters still held in the writer's buffer.
                jsonWriter.close();
                // The whole JSON text is held in memory and labelled with the fixed JSON UTF-8
                // media type, whatever the value's type.
                return RequestBodyBuilder.build(out.toByteArray(), MEDIA_TYPE);
            }
        };
    }

    /** The charset parameter of a media type such as "application/json; charset=gbk", else UTF-8. */
    static Charset charset(String contentType) {
        // Example: for 'application/json; Charset="GBK"', the string is split at ';' and the
        // trimmed second part starts with charset= when compared case-insensitively. The quotes
        // are stripped and GBK is returned. Only the first charset parameter counts.
        if (contentType != null) {
            for (String parameter : contentType.split(";")) {
                String p = parameter.trim();
                if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                    try {
                        // An illegal or unsupported charset name makes Charset.forName throw an
                        // unchecked exception, and the result falls back to UTF-8.
                        return Charset.forName(p.substring("charset=".length()).replace("\"", "").trim());
                    } catch (RuntimeException ignored) {
                        return UTF_8;
                    }
                }
            }
        }
        return UTF_8;
    }
}
