/*
 * Each handler turns the argument of one annotated parameter into a change on a RequestBuilder: a
 * query pair, header, path segment, form field, multipart part, body or whole relative URL. Value
 * handlers convert the argument to a string or RequestBody through the converter they were given.
 * iterable and array wrap any handler so that it applies once per element. Handlers run in
 * parameter order against one RequestBuilder, and that builder's build call comes afterwards.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Map;

/**
 * Puts one argument of a service method into the request being built.
 */
abstract class ParameterHandler<T> {
    /**
     * Called once per request with the argument passed for this parameter, which may be null; each
     * subclass decides whether null is skipped or rejected.
     */
    abstract void apply(RequestBuilder builder, T value) throws IOException;

    /**
     * Applies this handler once per element, in iteration order; for example, a Query "q" given
     * ["a","b"] adds q=a&q=b. A null collection adds nothing.
     */
    final ParameterHandler<Iterable<T>> iterable() {
        return new ParameterHandler<Iterable<T>>() {
            @Override
            void apply(RequestBuilder builder, Iterable<T> values) throws IOException {
                if (values == null) {
                    return;
                }
                for (T value : values) {
                    ParameterHandler.this.apply(builder, value);
                }
            }
        };
    }

    /**
     * Same as iterable, but for array arguments. The elements are read reflectively, so primitive
     * arrays such as int[] work too, with each element boxed before the cast.
     */
    final ParameterHandler<Object> array() {
        return new ParameterHandler<Object>() {
            @SuppressWarnings("unchecked")
            @Override
            void apply(RequestBuilder builder, Object values) throws IOException {
                if (values == null) {
                    return;
                }
                for (int i = 0, size = Array.getLength(values); i < size; i++) {
                    ParameterHandler.this.apply(builder, (T) Array.get(values, i));
                }
            }
        };
    }

    static final class RelativeUrl extends ParameterHandler<Object> {
        @Override
        void apply(RequestBuilder builder, Object value) {
            // There is no URL to fall back on, so null is rejected; any other value's toString
            // replaces the relative URL in full.
            if (value == null) {
                throw new NullPointerException("@Url parameter is null.");
            }
            builder.setRelativeUrl(value.toString());
        }
    }

    static final class Header<T> extends Query<T> {
        Header(String name, Converter<T, String> valueConverter) {
            // Header values are never treated as already encoded; a null value is skipped by
            // Query.apply.
            super(name, valueConverter, false);
        }

        @Override
        void add(RequestBuilder builder, String name, String value, boolean encoded) {
            builder.addHeader(name, value);
        }
    }

    static final class Path<T> extends Query<T> {
        Path(String name, Converter<T, String> valueConverter, boolean encoded) {
            super(name, valueConverter, encoded);
        }

        @Override
        void add(RequestBuilder builder, String name, String value, boolean encoded) {
            builder.addPathParam(name, value, encoded);
        }

        @Override
        void apply(RequestBuilder builder, T value) throws IOException {
            // A null value would leave the {name} placeholder in the URL, so it is rejected here
            // instead of skipped.
            if (value == null) {
                throw new IllegalArgumentException("Path parameter \"" + name + "\" value must not be null.");
            }
            super.apply(builder, value);
        }
    }

    /** A named value put as a query parameter (a Field, Header or Path puts it in its own place); a null value puts nothing (a Path refuses it). */
    static class Query<T> extends ParameterHandler<T> {
        /**
         * Package-private so that Path can name the parameter in its error message.
         */
        final String name;
        private final Converter<T, String> valueConverter;
        private final boolean encoded;

        Query(String name, Converter<T, String> valueConverter, boolean encoded) {
            this.name = name;
            this.valueConverter = valueConverter;
            this.encoded = encoded;
        }

        void add(RequestBuilder builder, String name, String value, boolean encoded) {
            builder.addQueryParam(name, value, encoded);
        }

        @Override
        void apply(RequestBuilder builder, T value) throws IOException {
            if (value == null) {
                return;
            }
            // The converted string goes through add, which each subclass overrides to put the
            // value in its own place in the request.
            add(builder, name, valueConverter.convert(value), encoded);
        }
    }

    /** Each entry of a map as a Query (for a FieldMap, a Field); an entry with a null value puts nothing. */
    static class QueryMap<T> extends ParameterHandler<Map<String, T>> {
        private final Converter<T, String> valueConverter;
        private final boolean encoded;

        QueryMap(Converter<T, String> valueConverter, boolean encoded) {
            this.valueConverter = valueConverter;
            this.encoded = encoded;
        }

        @Override
        void apply(RequestBuilder builder, Map<String, T> value) throws IOException {
            // The runtime type picks between form fields and query pairs, so FieldMap reuses this
            // loop and only the error wording and per-entry handler change.
            boolean form = this instanceof FieldMap;
            if (value == null) {
                throw new IllegalArgumentException((form ? "Field" : "Query") + " map was null.");
            }
            // Entries are applied in the map's iteration order, with a new handler for each entry;
            // a null value reaches Query.apply and is skipped.
            for (Map.Entry<String, T> entry : value.entrySet()) {
                String entryKey = entry.getKey();
                if (entryKey == null) {
                    throw new IllegalArgumentException((form ? "Field" : "Query") + " map contained null key.");
                }
                (form ? new Field<>(entryKey, valueConverter, encoded) : new Query<>(entryKey, valueConverter, encoded))
                        .apply(builder, entry.getValue());
            }
        }
    }

    static final class Field<T> extends Query<T> {
        Field(String name, Converter<T, String> valueConverter, boolean encoded) {
            super(name, valueConverter, encoded);
        }

        @Override
        void add(RequestBuilder builder, String name, String value, boolean encoded) {
            // Needs a RequestBuilder made form-encoded, because addFormField uses its form
            // builder, which exists only in that case.
            builder.addFormField(name, value, encoded);
        }
    }

    static final class FieldMap<T> extends QueryMap<T> {
        FieldMap(Converter<T, String> valueConverter, boolean encoded) {
            super(valueConverter, encoded);
        }
    }

    static final class Part<T> extends ParameterHandler<T> {
        private final String name;
        private final Converter<T, RequestBody> converter;

        Part(String name, Converter<T, RequestBody> converter) {
            this.name = name;
            this.converter = converter;
        }

        @Override
        void apply(RequestBuilder builder, T value) throws IOException {
            if (value == null) {
                return;
            }
            // Each argument becomes a form-data part named by this handler with no filename;
            // Part.create throws if the converter yields a null body.
            builder.addPart(MultipartBody.Part.createFormData(name, null, converter.convert(value)));
        }
    }

    static final class RawPart extends ParameterHandler<MultipartBody.Part> {
        /**
         * It holds no state, so one instance serves every parameter.
         */
        static final RawPart INSTANCE = new RawPart();

        @Override
        void apply(RequestBuilder builder, MultipartBody.Part value) {
            if (value != null) {
                builder.addPart(value);
            }
        }
    }

    static final class Body<T> extends ParameterHandler<T> {
        private final Converter<T, RequestBody> converter;

        Body(Converter<T, RequestBody> converter) {
            this.converter = converter;
        }

        @Override
        void apply(RequestBuilder builder, T value) {
            if (value == null) {
                throw new IllegalArgumentException("Body parameter value must not be null.");
            }
            RequestBody body;
            try {
                // This override does not declare IOException, so a conversion failure is rethrown
                // unchecked with the value in the message.
                body = converter.convert(value);
            } catch (IOException e) {
                throw new RuntimeException("Unable to convert " + value + " to RequestBody", e);
            }
            // A body set here takes precedence over any form or multipart body when
            // RequestBuilder.build runs.
            builder.setBody(body);
        }
    }
}
