/*
 * A Factory turns each Request into a RawCall whose execute() blocks until it has a RawResponse.
 * The implementations in this document allow one execute() per call and accept cancel() from
 * another thread.
 */
package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

/**
 * One HTTP exchange on the transport that a {@link Factory} stands for.
 */
public interface RawCall {
    Request request();

    RawResponse execute() throws IOException;

    void cancel();

    boolean isExecuted();

    boolean isCanceled();

    interface Factory {
        RawCall get(Request request);
    }
}
