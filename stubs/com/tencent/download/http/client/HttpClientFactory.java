/*
 * Stand-in for the closed Tencent (QCloud) downloader SDK: only the members the SDK pieces in the
 * tree call.
 */
package com.tencent.download.http.client;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.util.concurrent.TimeUnit;

public final class HttpClientFactory {

    private HttpClientFactory() {
    }

    public static class HttpClientConfig {
        public int maxRetries;
        public boolean keepAlive;
        public int maxConnectionsPerRoute;
        public long keepAliveDuration;
        public TimeUnit keepAliveUnit;
        public int connectTimeoutMs;
        public int socketTimeoutMs;
    }

    /** An Apache HTTP client with the config's timeouts and retries. */
    public static HttpClient create(HttpClientConfig config) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, config.connectTimeoutMs);
        HttpConnectionParams.setSoTimeout(params, config.socketTimeoutMs);
        DefaultHttpClient client = new DefaultHttpClient(params);
        client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(config.maxRetries, false));
        return client;
    }
}
