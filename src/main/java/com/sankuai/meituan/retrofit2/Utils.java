/*
 * Reflection helpers and body buffering used across the package. getRawType,
 * getParameterUpperBound and hasUnresolvableType walk java.lang.reflect Type trees, for example to
 * find a parameter's class or a collection's item type. buffer reads a body fully through readAll,
 * always closes the stream with closeQuietly, and returns a BufferedResponseBody that can be read
 * any number of times.
 */
package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

final class Utils {

    private Utils() {
    }

    /**
     * For example, List<String> gives List.class, a generic array List<String>[] gives
     * List[].class through a zero-length Array.newInstance, a type variable gives Object, and ?
     * extends Number gives Number.
     */
    static Class<?> getRawType(Type type) {
        if (type == null) {
            throw new NullPointerException("type == null");
        }
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            return Array.newInstance(getRawType(componentType), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <"
                + type + "> is of type " + type.getClass().getName());
    }

    /**
     * An index out of range throws. A wildcard argument collapses to its first upper bound, so ?
     * super Foo yields Object.
     */
    static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] types = type.getActualTypeArguments();
        if (index < 0 || index >= types.length) {
            throw new IllegalArgumentException("Index " + index + " not in range [0," + types.length + ") for " + type);
        }
        Type paramType = types[index];
        if (paramType instanceof WildcardType) {
            return ((WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }

    /**
     * A Class is resolved; parameterized and generic array types recurse into their parts;
     * anything else, such as a type variable or wildcard, counts as unresolvable. For example,
     * Map<String, List<T>> returns true through the nested T.
     */
    static boolean hasUnresolvableType(Type type) {
        if (type instanceof Class<?>) {
            return false;
        }
        if (type instanceof ParameterizedType) {
            for (Type typeArgument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (hasUnresolvableType(typeArgument)) {
                    return true;
                }
            }
            return false;
        }
        if (type instanceof GenericArrayType) {
            return hasUnresolvableType(((GenericArrayType) type).getGenericComponentType());
        }
        return true;
    }

    /** Reads the whole body, so it stays readable after the connection is gone. */
    static ResponseBody buffer(ResponseBody body) throws IOException {
        // The stream is closed in finally even when reading fails, and the original content type
        // carries over to the copy.
        InputStream in = body.source();
        final byte[] bytes;
        try {
            bytes = readAll(in);
        } finally {
            closeQuietly(in);
        }
        return new BufferedResponseBody(body.contentType(), bytes);
    }

    static byte[] readAll(InputStream in) throws IOException {
        // A null stream yields an empty array instead of an exception.
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Copies in 8192-byte chunks until end of stream; the whole body must fit in memory.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Any close failure is swallowed, so it cannot replace an exception already thrown by the read
     * in buffer.
     */
    static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Each source call opens a new stream over the same bytes, so the body can be read repeatedly;
     * contentLength is the exact byte count.
     */
    static final class BufferedResponseBody implements ResponseBody {
        private final String contentType;
        private final byte[] bytes;

        BufferedResponseBody(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }

        @Override
        public String contentType() {
            return contentType;
        }

        @Override
        public long contentLength() {
            return bytes.length;
        }

        @Override
        public InputStream source() {
            return new java.io.ByteArrayInputStream(bytes);
        }
    }
}
