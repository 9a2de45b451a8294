package com.meituan.android.common.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.dianping.monitor.ReportStandInServer;
import com.meituan.android.common.standin.Await;
import com.meituan.android.common.standin.InfraStandInServer;
import com.meituan.snare.CrashMonitor;
import com.meituan.topstar.library.base.DeviceInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import com.sankuai.topstar.app.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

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
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom in test"));

        assertEquals(1, CrashMonitor.getExceptionCount(app));
        assertEquals(1, app.getSharedPreferences("snareStrategy_performance", Context.MODE_PRIVATE).getInt("java_crash_report_count", 0));
        Await.until(() -> !crashReports().isEmpty());
        ReportStandInServer.Received post = crashReports().get(0);
        String body = post.bodyText();
        assertTrue(body.startsWith("type=stat&content="));
        JSONObject content = new JSONObject(URLDecoder.decode(body.substring("type=stat&content=".length()), "UTF-8"));
        assertEquals(DeviceInfo.channel, content.getString("ch")); // the environment the start gave the monitor
        JSONObject event = content.getJSONArray("evs").getJSONObject(0);
        assertEquals("crash", event.getString("nm"));
        assertTrue(event.getJSONObject("val").getString("log").contains("boom in test"));

        // an exception the app caught and stores goes out as a log through the log upload (on wifi)
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PerformanceManager.storeCrash(new IllegalArgumentException("caught in checkout"), "checkout", true);
        Await.until(() -> uploads().contains("caught in checkout"));
        assertTrue(uploads().contains("catchexception"));
    }

    @Test
    public void aCrashWhoseUploadFailedIsSentAgainOnTheNextReport() throws Exception {
        // the monitor starts once per process, so it keeps the context of the first test's app
        Context app = PerformanceManager.getContext();
        // a report server that turns down the first crash's upload while refusing is set
        AtomicBoolean refusing = new AtomicBoolean(true);
        List<String> bodies = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            String body = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            bodies.add(body);
            exchange.sendResponseHeaders(refusing.get() && body.contains("first boom") ? 500 : 200, -1);
            exchange.close();
        });
        server.start();
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
            Set<String> rules = new HashSet<>();
            for (String rule : prefs.getStringSet("forward_rules", Collections.<String>emptySet())) {
                if (!rule.startsWith("http://report.example/=>")) {
                    rules.add(rule);
                }
            }
            rules.add("http://report.example/=>http://127.0.0.1:" + server.getAddress().getPort() + "/");
            prefs.edit().putStringSet("forward_rules", rules).commit();

            // the first crash's upload fails; with the second stored, one upload fails and one succeeds
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("first boom"));
            Await.until(() -> sentWith(bodies, "first boom") > 0);
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("second boom"));
            Await.until(() -> sentWith(bodies, "second boom") > 0);
            long firstSent = sentWith(bodies, "first boom");

            // the server takes uploads again; the next report (run when the app stores an exception) resends the failed crash
            refusing.set(false);
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            PerformanceManager.storeCrash(new IllegalArgumentException("caught after a failed upload"), "checkout", true);
            Await.until(() -> uploads().contains("caught after a failed upload"));
            assertTrue(uploads().contains("caught after a failed upload"));
            assertTrue(sentWith(bodies, "first boom") > firstSent);
        } finally {
            server.stop(0);
        }
    }

    private static long sentWith(List<String> bodies, String text) {
        return bodies.stream().filter(body -> body.contains(text)).count();
    }

    private String uploads() {
        StringBuilder all = new StringBuilder();
        for (InfraStandInServer.Received post : StandIns.infra().received("/api/log/upload")) {
            all.append(post.bodyText());
        }
        return all.toString();
    }

    private List<ReportStandInServer.Received> crashReports() {
        return StandIns.reports().received("/data/collect.json");
    }
}
