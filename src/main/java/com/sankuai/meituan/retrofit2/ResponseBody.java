package com.sankuai.meituan.retrofit2;

import java.io.InputStream;

/**
 * The message body of a response.
 */
public interface ResponseBody {
    /** The media type from the Content-Type header, or null. */
    String contentType();

    /** The length from the Content-Length header, or -1. */
    long contentLength();

    /** The body's bytes. */
    InputStream source();
}
