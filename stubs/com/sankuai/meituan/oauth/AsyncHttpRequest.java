// Stand-in for the maker's closed OAuth library: only the members the share code calls.
// execute() posts params (name, value, name, value, ...) as a form to the URL on a background
// thread and hands the answer (or the failure) to onSuccess/onError on the main thread.
package com.sankuai.meituan.oauth;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class AsyncHttpRequest {
    protected String url;
    protected String[] params;

    public AsyncHttpRequest(String url, String[] params) {
        this.url = url;
        this.params = params;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Exception failure = null;
                try {
                    body = post();
                } catch (Exception e) {
                    failure = e;
                }
                final String answer = body;
                final Exception error = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            onError(error);
                            return;
                        }
                        try {
                            onSuccess(answer);
                        } catch (Exception e) {
                            onError(e);
                        }
                    }
                });
            }
        }).start();
    }

    private String post() throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; params != null && i + 1 < params.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        connection.disconnect();
        return bytes.toString("UTF-8");
    }

    protected void onSuccess(String response) throws Exception {
    }

    protected void onError(Exception e) {
    }
}
