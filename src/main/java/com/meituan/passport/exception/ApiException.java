/*
 * An IOException that also carries a numeric code, a detail string and an optional extra string,
 * so callers can catch it alongside other I/O failures.
 */
package com.meituan.passport.exception;

import java.io.IOException;

public class ApiException extends IOException {

    public final int code;

    public final String detail;

    public final String extra;

    public ApiException(String message, int code, String detail) {
        this(message, code, detail, null);
    }

    public ApiException(String message, int code, String detail, String extra) {
        super(message);
        this.code = code;
        this.detail = detail;
        this.extra = extra;
    }

}
