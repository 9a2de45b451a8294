/*
 * Declares what a request body must report and how it writes its bytes, with no length or media
 * type enforced.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The message body of a request.
 */
public interface RequestBody {
    /** The media type of the body, e.g. "application/json; charset=utf-8", or null. */
    String contentType();

    /** The number of bytes writeTo will write, or -1 if that is unknown. */
    long contentLength();

    /**
     * Writes the body's bytes to the stream without closing the stream.
     */
    void writeTo(OutputStream outputStream) throws IOException;
}
