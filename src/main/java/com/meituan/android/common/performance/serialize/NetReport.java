/*
 * Synchronous HTTP POST helpers over HttpURLConnection, one for JSON reports and one for
 * form-encoded crash reports. Both go through post, which rewrites the URL with ForwardRules,
 * writes the body as UTF-8 and returns the status. It returns -1 when any IOException occurs.
 */
package com.meituan.android.common.performance.serialize;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.utils.HttpsUtil;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.android.common.utils.ForwardRules;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts the reports; called on the reporting threads, it blocks until the answer. */
public class NetReport {

    /** Posts a JSON report to url; true on HTTP 200. */
    public static boolean report(String url, String json) {
        // Any other status, including -1 for a post that failed, counts as failure.
        return post(url, json, "application/json; charset=utf-8") == HttpURLConnection.HTTP_OK;
    }

    /** Posts a form body (type=stat&content=...) to url and tells callback the status. */
    public static void crashReport(String url, String body, NetCallback callback) {
        // The callback runs on the caller's thread, and on failure it receives -1.
        int status = post(url, body, "application/x-www-form-urlencoded; charset=utf-8");
        if (callback != null) {
            callback.onLoadFinish(status);
        }
    }

    private static int post(String url, String body, String contentType) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ForwardRules.apply(PerformanceManager.getContext(), url)).openConnection();
            // 15 seconds each for connecting and for reading, so a stalled server holds the
            // calling thread for a long time.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Reading the status completes the request and waits for the server's answer.
            int status = connection.getResponseCode();
            if (HttpsUtil.isDebug()) {
                LogUtil.d(PerformanceManager.LOG_TAG, "report " + url + " -> " + status + ": " + body);
            }
            return status;
        } catch (IOException e) {
            LogUtil.e(PerformanceManager.LOG_TAG, "report " + url + " failed", e);
            return -1;
        } finally {
            if (connection != null) {
                // Runs on success and failure alike, releasing the connection.
                connection.disconnect();
            }
        }
    }
}
