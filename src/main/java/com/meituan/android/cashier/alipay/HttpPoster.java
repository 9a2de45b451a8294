/*
 * Sends one form-encoded POST and returns the response body as a string, or null on an I/O
 * failure. Before each post it checks the active network. Only on a mobile connection with a
 * system default proxy host does it route the connection through that HTTP proxy. The proxy field
 * is never reset to null, so once set it applies to later posts through the same instance. The
 * body is a single field, requestData, holding the caller's text URL-encoded as UTF-8.
 */
package com.meituan.android.cashier.alipay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.android.pay.utils.StringHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public final class HttpPoster {
    /**
     * Milliseconds, so 30000 is a 30-second limit. The same value limits reads.
     */
    private int connectTimeout = 30000;
    private int readTimeout = 30000;
    private Context context;
    private Proxy proxy = null;

    public HttpPoster(Context context) {
        this.context = context;
    }

    private void setDefaultProxy() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network; then no proxy is set and the
        // connection goes direct.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            //判断当前是否正在使用代理接入点
            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                // These static android.net.Proxy calls read the system-wide default proxy. A null
                // host means none is configured, and no proxy is used.
                String proxyHost = android.net.Proxy.getDefaultHost();
                int port = android.net.Proxy.getDefaultPort();
                if (proxyHost != null) {
                    InetSocketAddress sa = new InetSocketAddress(proxyHost, port);
                    proxy = new Proxy(Proxy.Type.HTTP, sa);
                }
            }
        }
    }

    public final String postData(String requestParam, String strUrl) {
        setDefaultProxy();
        List<BasicNameValuePair> paramArray = new ArrayList<BasicNameValuePair>();
        paramArray.add(new BasicNameValuePair("requestData", requestParam));
        HttpURLConnection conn = null;
        try {
            // The encoded body has the form requestData= followed by the percent-encoded request;
            // for example, a JSON opening brace becomes %7B.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramArray, "utf-8");
            URL url = new URL(strUrl);
            if (proxy != null) {
                conn = (HttpURLConnection) url.openConnection(proxy);
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setDoOutput(true);
            conn.addRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
            conn.connect();
            OutputStream output = conn.getOutputStream();
            entity.writeTo(output);
            output.flush();
            // getInputStream throws IOException when the response status is 400 or above. The
            // catch below then turns that into a null result.
            return StringHelper.readStreamToString(conn.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // disconnect runs on every exit path, including after the body has been read and
            // returned.
            if (conn != null)
                conn.disconnect();
        }

        return null;
    }
}
