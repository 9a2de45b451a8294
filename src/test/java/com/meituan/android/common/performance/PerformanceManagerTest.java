/*
 * Drives the crash path of the performance monitor the app starts. It calls the process's default
 * uncaught-exception handler directly with an exception, then checks CrashMonitor's count, the
 * count kept in the snareStrategy_performance preferences, and the form-encoded stat report posted
 * to the reports server. It then switches the shadow network to wifi and stores a caught exception
 * through PerformanceManager.storeCrash, expecting it in the log uploads. Reports and uploads
 * arrive asynchronously, so each check polls with Await.until. The two private helpers read what
 * the StandIns servers received.
 */
package com.meituan.android.common.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dianping.monitor.ReportStandInServer;
import com.meituan.android.common.standin.Await;
import com.meituan.android.common.standin.InfraStandInServer;
import com.meituan.snare.CrashMonitor;
import com.meituan.topstar.library.base.DeviceInfo;

import org.json.JSONObject;
import com.sankuai.topstar.app.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URLDecoder;
import java.util.List;

/**
 * The app's start of the performance monitor (crash, fps and load time modules, the app's
 * rate-limit strategy): an uncaught crash is counted, stored and reported as a crash event, and an
 * exception the app stores is uploaded as a log.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceManagerTest {

    @Test
    public void uncaughtCrashIsCountedStoredAndReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Invokes whichever handler is installed as the default, on the test thread itself, so the
        // crash handling runs without the thread actually dying.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom in test"));

        assertEquals(1, CrashMonitor.getExceptionCount(app));
        // The rate-limit strategy keeps its own count in preferences; the default of 0 makes a
        // missing key fail the check.
        assertEquals(1, app.getSharedPreferences("snareStrategy_performance", Context.MODE_PRIVATE).getInt("java_crash_report_count", 0));
        Await.until(() -> !crashReports().isEmpty());
        ReportStandInServer.Received post = crashReports().get(0);
        String body = post.bodyText();
        assertTrue(body.startsWith("type=stat&content="));
        // The body is type=stat&content= followed by URL-encoded JSON. Cutting the prefix and
        // decoding as UTF-8 yields the report object holding ch and evs.
        JSONObject content = new JSONObject(URLDecoder.decode(body.substring("type=stat&content=".length()), "UTF-8"));
        assertEquals(DeviceInfo.channel, content.getString("ch")); // the environment the start gave the monitor
        // The first event of evs: nm names its kind, and val.log holds text that contains the
        // exception's message.
        JSONObject event = content.getJSONArray("evs").getJSONObject(0);
        assertEquals("crash", event.getString("nm"));
        assertTrue(event.getJSONObject("val").getString("log").contains("boom in test"));

        // an exception the app caught and stores goes out as a log through the log upload (on wifi)
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Stored as a caught exception under the checkout tag; its message and the catchexception
        // marker must both show up in the uploaded logs.
        PerformanceManager.storeCrash(new IllegalArgumentException("caught in checkout"), "checkout", true);
        Await.until(() -> uploads().contains("caught in checkout"));
        assertTrue(uploads().contains("catchexception"));
    }

    /**
     * Joins every body posted to /api/log/upload, so a substring check finds text whichever post
     * carried it; the result is empty while nothing has been posted.
     */
    private String uploads() {
        StringBuilder all = new StringBuilder();
        for (InfraStandInServer.Received post : StandIns.infra().received("/api/log/upload")) {
            all.append(post.bodyText());
        }
        return all.toString();
    }

    /**
     * Crash stats are posted to /data/collect.json on the reports server, not to the infra server.
     */
    private List<ReportStandInServer.Received> crashReports() {
        return StandIns.reports().received("/data/collect.json");
    }
}
