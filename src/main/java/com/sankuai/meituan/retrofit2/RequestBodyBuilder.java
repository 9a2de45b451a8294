/*
 * Wraps a byte array in a RequestBody whose length is the array length, whose media type is the
 * one passed in and whose writeTo writes the array whole.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Builds request bodies from data held in memory.
 */
public final class RequestBodyBuilder {

    private RequestBodyBuilder() {
    }

    /**
     * The array is captured, not copied, so later changes to it appear in the body. A null
     * mediaType gives a body with no content type, which MultipartBody then leaves without a
     * Content-Type line.
     */
    public static RequestBody build(final byte[] content, final String mediaType) {
        if (content == null) {
            throw new NullPointerException("content == null");
        }
        return new RequestBody() {
            @Override
            public String contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return content.length;
            }

            @Override
            public void writeTo(OutputStream outputStream) throws IOException {
                outputStream.write(content);
            }
        };
    }
}
