/*
 * Talks to the statistics server over HttpURLConnection. obtainConfig builds a GET query string
 * from its parameters and returns the body of a 200 answer. report POSTs a UTF-8 JSON body and
 * succeeds only on 200. Both open their URL through ForwardRules.apply with the context set by
 * init, so init must run first. Both use 15-second connect and read timeouts and disconnect in
 * finally.
 */
package com.meituan.android.common.statistics.network;

import android.content.Context;

import com.meituan.android.common.utils.ForwardRules;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The statistics server: the switch config and the event report.
 */
public class NetworkController {
    private static final String CONFIG_URL = "http://report.example/statistics/config";
    private static final String REPORT_URL = "http://report.example/statistics/report";

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** GETs the switch config; the answer lists the app versions whose statistics are off. */
    public static String obtainConfig(Map<String, String> params) throws IOException {
        StringBuilder url = new StringBuilder(CONFIG_URL);
        // The first pair gets '?' and later pairs get '&'. {a=1, q=x y} becomes "?a=1&q=x+y",
        // since URLEncoder writes a space as '+'.
        char sep = '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url.append(sep).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            sep = '&';
        }
        HttpURLConnection connection = open(url.toString());
        try {
            // Any status other than 200 returns null without reading the body.
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? read(connection.getInputStream()) : null;
        } finally {
            connection.disconnect();
        }
    }

    /** POSTs a JSON batch of events; true when the server took it. */
    public static boolean report(String json) throws IOException {
        HttpURLConnection connection = open(REPORT_URL);
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            // The body must be fully written and the stream closed before getResponseCode sends
            // the request and waits for the answer.
            out.close();
            // Only 200 counts as taken. Any other 2xx status is a failure, and Statistics will
            // retry it.
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        // The request goes to whatever URL ForwardRules.apply returns for this one.
        HttpURLConnection connection = (HttpURLConnection) new URL(ForwardRules.apply(sContext, url)).openConnection();
        // Each phase may block the calling thread for up to 15 seconds. For report, that thread is
        // the Statistics worker.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        return connection;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // Reads until end of stream, 4 KB at a time, then decodes the whole body as UTF-8.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
