/*
 * Because it is an IOException, a conversion failure travels through the same throws IOException
 * paths as a network failure, and its type tells the two apart.
 */
package com.sankuai.meituan.retrofit2.exception;

import java.io.IOException;

/**
 * A request value or a response body could not be converted; the converter's own exception is the
 * cause.
 */
public class ConversionException extends IOException {

    public ConversionException(String message, Throwable cause) {
        super(message, cause);
    }
}
