/*
 * Logs OkHttp traffic through Android's Log under the tag OkHttp. A level decides how much is
 * logged, and it can change while requests are running. At NONE the call passes straight through.
 * Otherwise the request line is logged before proceeding, and the response line with the elapsed
 * time is logged after it. HEADERS and BODY also log both sets of headers. BODY also reads the
 * response body, logs it and puts it back on a rebuilt response.
 */
package com.sankuai.topstar.app.net.interceptor;

import android.util.Log;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

/**
 * Logs each request and response at the chosen level (BASIC: lines, HEADERS: plus headers, BODY:
 * plus the response body).
 */
public final class LoggingInterceptor implements Interceptor {

    private static final String TAG = "OkHttp";

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    /**
     * volatile, so a setLevel call on one thread is seen by requests that run on network threads.
     */
    private volatile Level level = Level.NONE;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d(TAG, "--> " + request.method() + " " + request.urlString());
        if (level != Level.BASIC) {
            Log.d(TAG, request.headers().toString());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Elapsed nanoseconds divided by 1,000,000 give whole milliseconds: for example, 2,750,000
        // ns is logged as 2ms.
        Log.d(TAG, "<-- " + response.code() + " " + request.urlString() + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        if (level != Level.BASIC) {
            Log.d(TAG, response.headers().toString());
        }
        if (level == Level.BODY && response.body() != null) {
            ResponseBody body = response.body();
            byte[] content = body.bytes();
            Log.d(TAG, new String(content, "UTF-8"));
            response = response.newBuilder().body(ResponseBody.create(body.contentType(), content)).build();
        }
        return response;
    }
}
