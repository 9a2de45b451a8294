/*
 * Converter is a single conversion step. Converter.Factory offers three lookups: a response body
 * to a type, a type to a request body, and a type to a String. Each lookup returns null by
 * default, so a factory overrides only the kinds it supports and is skipped for the rest.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converts objects to and from their HTTP form. A {@link Factory} is asked in the order it was added
 * to the {@link Retrofit.Builder}; the first that does not answer null is used.
 */
public interface Converter<F, T> {
    /**
     * May throw IOException, e.g. while reading a body; ClientCall wraps any other exception from
     * response conversion in ConversionException.
     */
    T convert(F value) throws IOException;

    abstract class Factory {
        /** A converter from a response body to {@code type}, or null if this factory cannot handle it. */
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return null;
        }

        /** A converter from {@code type} to a request body (for {@code @Body} and {@code @Part}), or null. */
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations, Retrofit retrofit) {
            return null;
        }

        /** A converter from {@code type} to a String (for query, path, field and header values), or null. */
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return null;
        }
    }
}
