/*
 * Performs each Request synchronously on a new HttpURLConnection. execute() opens the connection,
 * copies the method, headers and body onto it, then reads the status, the headers and the whole
 * body. It builds the RawResponse only from these copied values. The factory holds no state; each
 * UrlConnectionCall runs at most once, and cancel() from another thread disconnects the connection
 * that execute() published.
 */
package com.sankuai.meituan.retrofit2.callfactory.urlconnection;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.HttpHeaders;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Runs the fork's requests on the platform's {@link HttpURLConnection}. The response body is read
 * completely before execute() returns, and the connection is then released.
 */
public final class UrlConnectionCallFactory implements RawCall.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both timeouts are in milliseconds, 15 s to connect and 20 s for a blocking read, and apply
     * to every connection these calls open.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 20000;

    private UrlConnectionCallFactory() {
    }

    public static UrlConnectionCallFactory create() {
        return new UrlConnectionCallFactory();
    }

    @Override
    public RawCall get(Request request) {
        return new UrlConnectionCall(request);
    }

    static final class UrlConnectionCall implements RawCall {
        private final Request request;
        private volatile HttpURLConnection connection;
        private volatile boolean canceled;
        private boolean executed;

        UrlConnectionCall(Request request) {
            this.request = request;
        }

        @Override
        public Request request() {
            return this.request;
        }

        @Override
        public RawResponse execute() throws IOException {
            synchronized (this) {
                if (this.executed) {
                    throw new IllegalStateException("Already executed.");
                }
                this.executed = true;
            }
            // A cancel() that came before execute() makes it fail fast, without opening a
            // connection.
            if (this.canceled) {
                throw new IOException("Canceled");
            }
            final HttpURLConnection connection = (HttpURLConnection) new URL(this.request.url()).openConnection();
            // The connection is published so that cancel() on another thread can find it and
            // disconnect it.
            this.connection = connection;
            try {
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestMethod(this.request.method());
                for (Header header : this.request.headers()) {
                    // addRequestProperty keeps repeated header names instead of replacing the
                    // earlier values.
                    connection.addRequestProperty(header.getName(), header.getValue());
                }
                RequestBody body = this.request.body();
                if (body != null) {
                    // The body's content type is only a fallback; a Content-Type header already on
                    // the request takes precedence.
                    if (this.request.header("Content-Type") == null && body.contentType() != null) {
                        connection.setRequestProperty("Content-Type", body.contentType());
                    }
                    connection.setDoOutput(true);
                    long length = body.contentLength();
                    // With a known length the body is streamed in fixed-length mode. A negative
                    // length leaves the connection's default handling, which buffers the whole
                    // body before sending it.
                    if (length >= 0) {
                        connection.setFixedLengthStreamingMode(length);
                    }
                    OutputStream out = connection.getOutputStream();
                    try {
                        body.writeTo(out);
                    } finally {
                        // Closing the output stream in finally ends the request body even when
                        // writeTo throws.
                        out.close();
                    }
                }
                // getResponseCode() sends the request if it has not been sent yet, then reads the
                // status line.
                final int code = connection.getResponseCode();
                final String reason = connection.getResponseMessage();
                final List<Header> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                    // HttpURLConnection reports the status line under a null key; it is not a
                    // header, so it is skipped.
                    if (entry.getKey() == null) {
                        continue;
                    }
                    for (String value : entry.getValue()) {
                        headers.add(new Header(entry.getKey(), value));
                    }
                }
                // For status 400 and above, getInputStream() throws, so the error stream is read
                // instead. That stream may be null, and readAll turns null into an empty body.
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                // Everything is read here so that the finally block can disconnect while the
                // returned response stays usable.
                final byte[] bytes = readAll(in);
                final String contentType = connection.getContentType();
                final String url = connection.getURL().toString();
                return new RawResponse() {
                    @Override
                    public String reason() {
                        return reason;
                    }

                    @Override
                    public int code() {
                        return code;
                    }

                    @Override
                    public String url() {
                        return url;
                    }

                    @Override
                    public List<Header> headers() {
                        return Collections.unmodifiableList(headers);
                    }

                    @Override
                    public ResponseBody body() {
                        return new ResponseBody() {
                            @Override
                            public String contentType() {
                                return contentType;
                            }

                            @Override
                            public long contentLength() {
                                // The Content-Length header is preferred. When
                                // HttpHeaders.contentLength yields -1, the buffered size is used
                                // instead: no header and 512 bytes read gives 512.
                                long length = HttpHeaders.contentLength(headers);
                                return length != -1 ? length : bytes.length;
                            }

                            @Override
                            public InputStream source() {
                                // Each call returns a new stream over the same bytes, so the body
                                // can be read more than once.
                                return new ByteArrayInputStream(bytes);
                            }
                        };
                    }
                };
            } finally {
                // The finally block runs on every path, including exceptions, so the connection is
                // always released once execute() ends.
                connection.disconnect();
            }
        }

        /**
         * Drains the stream in 8192-byte chunks and always closes it; a null stream yields an
         * empty array.
         */
        private static byte[] readAll(InputStream in) throws IOException {
            if (in == null) {
                return new byte[0];
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        }

        @Override
        public void cancel() {
            // Setting the flag makes an execute() that has not reached its cancel check throw
            // instead of connecting. Disconnecting closes a connection that is already in use.
            this.canceled = true;
            HttpURLConnection connection = this.connection;
            if (connection != null) {
                connection.disconnect();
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
}
