/*
 * Every report is gated on the running map, which links each request to its current handler. A
 * task reports only while the map still links its request to its own handler. abort, or a second
 * exec of the same request with another handler, therefore silences the earlier run at its next
 * check. The final report removes the entry, so finish or failure is delivered at most once.
 */
package com.dianping.dataservice.http.impl;

import com.dianping.dataservice.FullRequestHandler;
import com.dianping.dataservice.Request;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Runs GET requests with {@link HttpURLConnection} on the given executor and reports to the
 * handler from that thread: start, progress while the body is read, then finish (any status) or
 * failure (no status). An aborted request reports nothing more.
 */
public class DefaultHttpService {
    private static final int TIMEOUT = 15000;
    private final Executor executor;
    /**
     * Holds requests that are queued or in flight; an entry is removed by the final report or by
     * abort.
     */
    private final Map<Request, RequestHandler> running = new ConcurrentHashMap<>();

    public DefaultHttpService(Executor executor) {
        this.executor = executor;
    }

    public void exec(final Request request, final RequestHandler handler) {
        // The entry is put before the task is queued, so the task finds its own handler when it
        // starts.
        running.put(request, handler);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A request aborted while still queued never connects and reports nothing.
                if (running.get(request) != handler) {
                    return;
                }
                if (handler instanceof FullRequestHandler) {
                    ((FullRequestHandler) handler).onRequestStart(request);
                }
                HttpURLConnection connection = null;
                // Stays 0 when the connection fails before a status line arrives; the failure
                // response then carries 0.
                int status = 0;
                try {
                    connection = (HttpURLConnection) new URL(request.url()).openConnection();
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    status = connection.getResponseCode();
                    // Reads the error stream for statuses of 400 and above, so an error body is
                    // still delivered through onRequestFinish. That stream may be null, which
                    // gives an empty body.
                    InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    int total = connection.getContentLength();
                    // getContentLength is -1 when the length is unknown; the buffer then starts at
                    // 8192 and no progress is reported. Example: with a total of 20000 and full
                    // 8192-byte reads, progress comes at 8192, 16384, 20000.
                    ByteArrayOutputStream body = new ByteArrayOutputStream(total > 0 ? total : 8192);
                    if (in != null) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            // Checked after every read, so an abort takes effect within one
                            // buffer.
                            if (running.get(request) != handler) {
                                in.close();
                                return;
                            }
                            body.write(buffer, 0, n);
                            if (handler instanceof FullRequestHandler && total > 0) {
                                ((FullRequestHandler) handler).onRequestProgress(request, body.size(), total);
                            }
                        }
                        in.close();
                    }
                    // remove returns the handler only if it is still mapped, so a race with abort
                    // between the last read and this line reports nothing.
                    if (running.remove(request) == handler) {
                        handler.onRequestFinish(request, new BasicHttpResponse(status, body.toByteArray(), null));
                    }
                } catch (IOException | RuntimeException e) {
                    if (running.remove(request) == handler) {
                        handler.onRequestFailed(request, new BasicHttpResponse(status, null, e));
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /** Stops reporting to {@code handler} for {@code request}; the connection ends at its next read. */
    public void abort(Request request, RequestHandler handler, boolean mayInterrupt) {
        // The two-argument remove deletes the entry only while it maps to this handler, so
        // aborting with an older handler leaves a newer exec running.
        running.remove(request, handler);
    }

    static final class BasicHttpResponse implements HttpResponse {
        private final int statusCode;
        private final Object result;
        private final Object error;

        BasicHttpResponse(int statusCode, Object result, Object error) {
            this.statusCode = statusCode;
            this.result = result;
            this.error = error;
        }

        @Override
        public int statusCode() {
            return statusCode;
        }

        @Override
        public Object result() {
            return result;
        }

        @Override
        public Object error() {
            return error;
        }
    }
}
