/*
 * Performs one blocking HTTP exchange with HttpURLConnection and puts the outcome into an
 * NVResponse instead of throwing. execute opens the connection, sets the timeouts, method and
 * headers, and streams any body. It then reads the status, headers and body through the shared
 * copy helper. IO and runtime failures end up in the error field.
 */
package com.dianping.nvnetwork;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs {@link NVRequest}s synchronously over HTTP. An exchange that gets any status answer is a
 * success (the status is in the response); one that fails before that carries the exception as
 * its error.
 */
public class NVNetworkService {
    /**
     * In milliseconds, used for connecting and for each read, so a stalled exchange fails after 15
     * seconds without data.
     */
    private static final int TIMEOUT = 15000;

    public NVResponse execute(NVRequest request) {
        NVResponse response = new NVResponse();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(request.method);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.input != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                try {
                    copy(request.input, out);
                } finally {
                    out.close();
                }
            }
            // getResponseCode sends the request if it is not yet sent and waits for the status
            // line.
            response.statusCode = connection.getResponseCode();
            response.headers = new HashMap<>();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                // Skips the null key, which HttpURLConnection uses for the status line, and keeps
                // only the first value of a repeated header.
                if (field.getKey() != null && !field.getValue().isEmpty()) {
                    response.headers.put(field.getKey(), field.getValue().get(0));
                }
            }
            // From 400 upward the body comes from the error stream, which can be null; in that
            // case the body is empty.
            InputStream in = response.statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    copy(in, body);
                } finally {
                    in.close();
                }
            }
            response.result = body.toByteArray();
            response.isSuccess = true;
        } catch (IOException | RuntimeException e) {
            response.error = e;
            response.isSuccess = false;
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike, so the connection is released either way.
                connection.disconnect();
            }
        }
        return response;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
