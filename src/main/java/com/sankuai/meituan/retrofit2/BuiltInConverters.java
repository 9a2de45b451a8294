/*
 * Converter factory for types that need no serialization. A ResponseBody result is passed through
 * as it is when the method carries @Streaming, and otherwise goes through Utils.buffer. A Void
 * result has its body closed unread, and any RequestBody subtype is used unchanged as the request
 * body. For every other type it returns null, so later factories get to answer. ToStringConverter
 * turns a value into text with toString().
 */
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.http.Streaming;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converters every Retrofit has: bodies that are already {@link ResponseBody} / {@link RequestBody},
 * {@code Void} answers, and {@code toString()} for parameter values.
 */
final class BuiltInConverters extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == ResponseBody.class) {
            for (Annotation annotation : annotations) {
                // Any @Streaming among the method's annotations selects the pass-through
                // converter, so the body reaches the caller still tied to its source and must be
                // closed there.
                if (annotation instanceof Streaming) {
                    return StreamingResponseBodyConverter.INSTANCE;
                }
            }
            // Without @Streaming, the body goes through Utils.buffer before the caller sees it.
            return BufferingResponseBodyConverter.INSTANCE;
        }
        // Exact match on Void.class only; a body declared as Void is discarded and the result is
        // null.
        if (type == Void.class) {
            return VoidResponseBodyConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only a raw Class can match, so a parameterized type never does; isAssignableFrom also
        // accepts any subclass of RequestBody.
        if (type instanceof Class && RequestBody.class.isAssignableFrom((Class<?>) type)) {
            return RequestBodyConverter.INSTANCE;
        }
        return null;
    }

    static final class VoidResponseBodyConverter implements Converter<ResponseBody, Void> {
        static final VoidResponseBodyConverter INSTANCE = new VoidResponseBodyConverter();

        @Override
        public Void convert(ResponseBody value) throws IOException {
            // Closes the source without reading it, so a Void call still releases its response.
            Utils.closeQuietly(value.source());
            return null;
        }
    }

    static final class RequestBodyConverter implements Converter<RequestBody, RequestBody> {
        static final RequestBodyConverter INSTANCE = new RequestBodyConverter();

        @Override
        public RequestBody convert(RequestBody value) throws IOException {
            return value;
        }
    }

    static final class StreamingResponseBodyConverter implements Converter<ResponseBody, ResponseBody> {
        static final StreamingResponseBodyConverter INSTANCE = new StreamingResponseBodyConverter();

        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {
            return value;
        }
    }

    static final class BufferingResponseBodyConverter implements Converter<ResponseBody, ResponseBody> {
        static final BufferingResponseBodyConverter INSTANCE = new BufferingResponseBodyConverter();

        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {
            return Utils.buffer(value);
        }
    }

    static final class ToStringConverter implements Converter<Object, String> {
        static final ToStringConverter INSTANCE = new ToStringConverter();

        @Override
        public String convert(Object value) {
            // A null value throws NullPointerException here.
            return value.toString();
        }
    }
}
