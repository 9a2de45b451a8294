/*
 * Builds the query URL from the config and network info, runs it on its own client with the
 * configured timeouts, and turns a non-2xx answer into an IOException.
 */
package com.meituan.android.httpdns;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** Asks the HTTP-DNS server for the records of a host: GET serverUrl?dn=host&net=..&op=.. */
public class HttpDnsService {
    private final DnsConfig config;
    private final NetworkInfoProvider.Info networkInfo;
    private final DnsParser parser;
    private final OkHttpClient client;

    public HttpDnsService(DnsConfig config, NetworkInfoProvider.Info networkInfo, DnsParser parser, OkHttpClient httpClient) {
        this.config = config;
        this.networkInfo = networkInfo;
        this.parser = parser;
        // The clone carries the configured timeouts, leaving the shared client's own settings
        // untouched.
        this.client = httpClient.clone();
        this.client.setConnectTimeout(config.timeoutMillis, TimeUnit.MILLISECONDS);
        this.client.setReadTimeout(config.timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public DnsResult query(String host) throws IOException {
        HttpUrl url = HttpUrl.parse(config.serverUrl).newBuilder()
                .addQueryParameter("dn", host)
                .addQueryParameter("net", networkInfo.networkType)
                .addQueryParameter("op", networkInfo.operator)
                .build();
        // execute blocks the calling thread until the answer arrives or a timeout fires.
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            // Closing the body releases the connection before the error is thrown.
            response.body().close();
            throw new IOException("HTTP " + response.code());
        }
        // string() reads the whole body and closes it; the parser may return null.
        return parser.parse(response.body().string());
    }
}
