/*
 * Defines the hook an interceptor implements: it gets a Chain, may read or replace the request,
 * and returns a raw response, either its own or the one proceed yields.
 */
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Observes, rewrites or answers the requests of a Retrofit before they reach its call factory.
 */
public interface Interceptor {
    RawResponse intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        RawResponse proceed(Request request) throws IOException;
    }
}
