package com.meituan.android.common.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dianping.monitor.ReportStandInServer;
import com.meituan.android.common.performance.serialize.DefaultEnvironment;
import com.meituan.android.common.standin.StandIns;
import com.meituan.snare.CrashMonitor;
import com.meituan.snare.RateLimitStrategy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.List;

/**
 * The app's start of the performance monitor (crash, fps and load time modules, the app's
 * rate-limit strategy): an uncaught crash is counted, stored and reported as a crash event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PerformanceManagerTest {
    private StandIns standIns;

    @After
    public void tearDown() {
        standIns.stop();
    }

    @Test
    public void uncaughtCrashIsCountedStoredAndReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        standIns = new StandIns(app);
        Thread.setDefaultUncaughtExceptionHandler(null);
        PerformanceManager.start(app, new DefaultEnvironment(app, "topstar", "UUID-7", "undefined", ""),
                new RateLimitStrategy(), PerformanceManager.Module.disableAll().enableCrash().enableFps().enableLoadTime());

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom in test"));

        assertEquals(1, CrashMonitor.getExceptionCount(app));
        assertEquals(1, app.getSharedPreferences("snareStrategy_performance", Context.MODE_PRIVATE).getInt("java_crash_report_count", 0));
        StandIns.await(() -> crashReports().size() > 0);
        ReportStandInServer.Received post = crashReports().get(0);
        String body = post.bodyText();
        assertTrue(body.startsWith("type=stat&content="));
        JSONObject content = new JSONObject(URLDecoder.decode(body.substring("type=stat&content=".length()), "UTF-8"));
        assertEquals("UUID-7", content.getString("uuid"));
        JSONObject event = content.getJSONArray("evs").getJSONObject(0);
        assertEquals("crash", event.getString("nm"));
        assertTrue(event.getJSONObject("val").getString("log").contains("boom in test"));
    }

    private List<ReportStandInServer.Received> crashReports() {
        return standIns.report.received("/data/collect.json");
    }
}
