/*
 * Adapts the RawCall contract to an OkHttp 2 client. get() wraps each Request in an OkHttpCall;
 * its execute() turns the Request into an OkHttp request with convert(), runs it synchronously on
 * the shared client, and wraps the reply in an OkHttpResponse. The factory holds only the client,
 * which every call it creates shares. Each OkHttpCall runs at most once, and cancel() may arrive
 * from another thread before or during execute().
 */
package com.sankuai.meituan.retrofit2.callfactory.okhttp;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.internal.http.HttpMethod;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.BufferedSink;

/**
 * Runs the fork's requests on an OkHttp 2 client, so they pass through that client's interceptors.
 */
public final class OkHttpCallFactory implements RawCall.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OkHttpClient okHttpClient;

    /**
     * Rejecting a null client here makes the failure show at setup, not later as a
     * NullPointerException inside newCall on the first request.
     */
    private OkHttpCallFactory(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            throw new NullPointerException("okHttpClient == null");
        }
        this.okHttpClient = okHttpClient;
    }

    public static OkHttpCallFactory create(OkHttpClient okHttpClient) {
        return new OkHttpCallFactory(okHttpClient);
    }

    @Override
    public RawCall get(Request request) {
        return new OkHttpCall(this.okHttpClient, request);
    }

    /**
     * Copies every header in order and keeps repeated names. It also picks the body's media type:
     * the last Content-Type header, matched case-insensitively, wins over the body's own
     * contentType(). For example, the headers 'content-type: text/plain' and then 'Content-Type:
     * application/json' give application/json.
     */
    static com.squareup.okhttp.Request convert(Request request) {
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.url());
        String contentType = null;
        for (Header header : request.headers()) {
            if ("Content-Type".equalsIgnoreCase(header.getName())) {
                contentType = header.getValue();
            }
            builder.addHeader(header.getName(), header.getValue());
        }
        final RequestBody body = request.body();
        com.squareup.okhttp.RequestBody okBody = null;
        if (body != null) {
            final MediaType mediaType = MediaType.parse(contentType != null ? contentType
                    : body.contentType() != null ? body.contentType() : "");
            // The wrapper reads the body lazily, because OkHttp calls writeTo only when it sends;
            // contentLength is passed through unchanged.
            okBody = new com.squareup.okhttp.RequestBody() {
                @Override
                public MediaType contentType() {
                    return mediaType;
                }

                @Override
                public long contentLength() {
                    return body.contentLength();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    body.writeTo(sink.outputStream());
                    // Flushing pushes what the body wrote through the stream view into the sink
                    // before OkHttp carries on.
                    sink.flush();
                }
            };
        } else if (HttpMethod.requiresRequestBody(request.method())) {
            okBody = com.squareup.okhttp.RequestBody.create(null, new byte[0]);
        }
        builder.method(request.method(), okBody);
        return builder.build();
    }

    /**
     * The executed flag stops a second execute(). The call and canceled fields are volatile so
     * that cancel() can run on another thread.
     */
    static final class OkHttpCall implements RawCall {
        private final OkHttpClient client;
        private final Request request;
        private volatile com.squareup.okhttp.Call call;
        private volatile boolean canceled;
        private boolean executed;

        OkHttpCall(OkHttpClient client, Request request) {
            this.client = client;
            this.request = request;
        }

        @Override
        public Request request() {
            return this.request;
        }

        @Override
        public RawResponse execute() throws IOException {
            // The flag is checked and set under the lock, so two threads calling execute()
            // together cannot both pass; the one that comes second gets IllegalStateException.
            synchronized (this) {
                if (this.executed) {
                    throw new IllegalStateException("Already executed.");
                }
                this.executed = true;
            }
            com.squareup.okhttp.Call call = this.client.newCall(convert(this.request));
            // The call is published before canceled is read, while cancel() writes canceled before
            // it reads call. Whichever of the two runs second sees the other's write, so a cancel
            // at any moment reaches the OkHttp call.
            this.call = call;
            if (this.canceled) {
                call.cancel();
            }
            // call.execute() blocks the calling thread. Its IOException, including one caused by
            // cancellation, goes straight to the caller.
            return new OkHttpResponse(call.execute());
        }

        @Override
        public void cancel() {
            this.canceled = true;
            com.squareup.okhttp.Call call = this.call;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public synchronized boolean isExecuted() {
            return this.executed;
        }

        @Override
        public boolean isCanceled() {
            return this.canceled;
        }
    }

    static final class OkHttpResponse implements RawResponse {
        private final com.squareup.okhttp.Response response;
        private final List<Header> headers;

        /**
         * The headers are copied once, in order and with repeated names kept, into an unmodifiable
         * list that headers() returns on every call.
         */
        OkHttpResponse(com.squareup.okhttp.Response response) {
            this.response = response;
            com.squareup.okhttp.Headers okHeaders = response.headers();
            List<Header> list = new ArrayList<>(okHeaders.size());
            for (int i = 0, size = okHeaders.size(); i < size; i++) {
                list.add(new Header(okHeaders.name(i), okHeaders.value(i)));
            }
            this.headers = Collections.unmodifiableList(list);
        }

        @Override
        public String reason() {
            return this.response.message();
        }

        @Override
        public int code() {
            return this.response.code();
        }

        @Override
        public String url() {
            // An OkHttp response carries the request that produced it, so after a followed
            // redirect this is the final URL, not the one first asked for.
            return this.response.request().urlString();
        }

        @Override
        public List<Header> headers() {
            return this.headers;
        }

        /**
         * Each call builds a new wrapper over the same OkHttp body, or returns null when OkHttp
         * has no body.
         */
        @Override
        public ResponseBody body() {
            final com.squareup.okhttp.ResponseBody body = this.response.body();
            if (body == null) {
                return null;
            }
            return new ResponseBody() {
                @Override
                public String contentType() {
                    MediaType mediaType = body.contentType();
                    return mediaType == null ? null : mediaType.toString();
                }

                @Override
                public long contentLength() {
                    // contentLength() here cannot throw, so an IOException is reported as -1.
                    try {
                        return body.contentLength();
                    } catch (IOException e) {
                        return -1;
                    }
                }

                @Override
                public InputStream source() {
                    // source() cannot declare IOException, so a failure to open the stream is
                    // rethrown unchecked as IllegalStateException, with the original as its cause.
                    try {
                        return body.byteStream();
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
        }
    }
}
