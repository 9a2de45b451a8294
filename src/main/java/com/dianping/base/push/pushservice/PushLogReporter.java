/*
 * Uploads log entries to a report endpoint in batches and caches entries that fail to go through.
 * sendLog drops null or empty input and hands each entry to its own background thread, which calls
 * reportLog. reportLog reads every entry cached in StatisticsStore, appends the new one, and posts
 * them all as one JSON array. A 2xx reply clears the cache; any other reply or exception stores
 * only the new entry, so it joins the next batch. Each method first checks changeQuickRedirect,
 * and when PatchProxy reports support it hands the call there and skips its own body.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import com.meituan.android.common.utils.ForwardRules;

public class PushLogReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = PushLogReporter.class.getSimpleName();
    /**
     * Single shared instance, built on the first getInstance call with that call's context; later
     * calls ignore their context argument.
     */
    private static PushLogReporter instance = null;

    private Context appContext;
    /**
     * Cache of entries that failed to upload, shared by all upload threads, which rely on its
     * synchronized methods to serialize database access.
     */
    private StatisticsStore statisticsStore;

    private PushLogReporter(Context context) {

        appContext = context;
        statisticsStore = new StatisticsStore(context);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the context is kept as
     * passed, not converted to the application context.
     */
    public static synchronized PushLogReporter getInstance(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 11214)) {
            return (PushLogReporter) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 11214);
        }
        if (instance == null) {
            instance = new PushLogReporter(context);
        }
        return instance;
    }

    /**
     * The lock covers only starting the thread, so uploads run in parallel, one thread per call,
     * with no ordering between them.
     */
    public final synchronized void sendLog(final String log) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{log}, this, changeQuickRedirect, false, 11215)) {
            PatchProxy.accessDispatchVoid(new Object[]{log}, this, changeQuickRedirect, false, 11215);
            return;
        }
        if (TextUtils.isEmpty(log)) {
            return;
        }

        new Thread() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11213)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11213);
                    return;
                }
                reportLog(log);
            }
        }.start();
    }

    // Uploads the cached logs together with the new one; on failure the new log is cached
    private void reportLog(String log) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{log}, this, changeQuickRedirect, false, 11216)) {
            PatchProxy.accessDispatchVoid(new Object[]{log}, this, changeQuickRedirect, false, 11216);
            return;
        }
        URL url;
        HttpURLConnection conn = null;
        OutputStream out = null;

        try {
            // When the push callback reports debug, the beta host is used; either URL goes through
            // ForwardRules.apply before it is opened.
            if (PushManager.pushCallback.isDebug(appContext)) {
                url = new URL(ForwardRules.apply(appContext, "https://push.beta.example/sdklog/report"));
            } else {
                url = new URL(ForwardRules.apply(appContext, "https://push.example/sdklog/report"));
            }
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("PushToken", PushManager.getPushToken(appContext));
            conn.setRequestProperty("SdkVersion", "131");
            conn.setRequestProperty("AppName", PushManager.appKey);
            conn.setRequestProperty("PhoneType", "1");
            conn.setRequestMethod("POST");
            // Connect and read timeouts are both 15000 ms, so a stalled server makes that phase
            // give up after 15 seconds and the flow lands in the catch block.
            conn.setConnectTimeout(15000);
            conn.setUseCaches(false);
            conn.setReadTimeout(15000);
            conn.setDoInput(true);
            conn.setDoOutput(true);

            conn.connect();

            // Cached entries come first and the new entry last; an empty cache yields a batch of
            // one.
            ArrayList<String> logs = statisticsStore.getLogs();
            logs.add(log);

            JSONArray logArray = new JSONArray();
            // Every entry must parse as a JSON object; a string that does not throws here, and the
            // catch block then caches the new entry.
            for (String s : logs) {
                logArray.put(new JSONObject(s));
            }
            JSONObject json = new JSONObject();
            json.put("logarray", logArray);

            out = conn.getOutputStream();
            out.write(json.toString().getBytes("UTF-8"));

            // Reading the response code completes the request; integer division accepts the whole
            // 2xx range, e.g. 204 / 100 == 2 succeeds while 302 / 100 == 3 counts as a failure.
            if (conn.getResponseCode() / 100 == 2) {
                PushLog.logInfo(logTag, "Log sended successfully, count = " + logs.size());
                // Success removes every cached row, since all of them were part of this batch.
                statisticsStore.clearStatistics();
            } else {
                PushLog.logInfo(logTag, "Failed to send log: " + conn.getResponseMessage() + "; cache to database");
                statisticsStore.saveLog(log);
            }
        } catch (Exception e) {
            PushLog.logError(logTag, e.toString());
            PushLog.logInfo(logTag, "Failed to send log, cache to database");
            // Connection, JSON and I/O errors all take the same path as a non-2xx reply: only the
            // new entry is stored, subject to the 15-row cap in StatisticsStore.CACHE
            statisticsStore.saveLog(log);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ioe) {
                    PushLog.logError(logTag, ioe.toString());
                }
            }
        }
    }

}
