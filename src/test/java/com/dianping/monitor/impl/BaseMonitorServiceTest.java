/*
 * Robolectric tests of the app's monitor service, CatMonitor, against a report server started
 * fresh for each test. setUp writes the server's forward rules into the default SharedPreferences,
 * so the app's HTTP traffic reaches that server. Reports are buffered and are only posted as a
 * batch once the main looper's clock moves on 15 seconds. The tests then read the tab-separated
 * lines from /broker-service/commandbatch. A fetched switch config that turns the "base" type off
 * must stop batches altogether.
 */
package com.dianping.monitor.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dianping.logreportswitcher.SwitchConfig;
import com.dianping.logreportswitcher.utils.ConfigFetcher;
import com.dianping.logreportswitcher.utils.ConfigStore;
import com.dianping.monitor.ReportStandInServer;
import com.meituan.topstar.library.base.DeviceInfo;
import com.sankuai.topstar.app.cat.CatMonitor;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseMonitorServiceTest {
    private ReportStandInServer server;
    private Application app;

    @Before
    public void setUp() {
        server = ReportStandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the rules are in place before the service is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("forward_rules", server.forwardRules()).commit();
    }

    @After
    public void tearDown() {
        // Each test's server is stopped, so the next test starts its own.
        server.stop();
    }

    /** The app's monitor, as NetworkMetricsInterceptor creates it: product 61, union id = device uuid. */
    private BaseMonitorService newService() {
        // The uuid is set before the monitor is built, because the batch's unionId is expected to
        // be this value.
        DeviceInfo.uuid = "uuid-7";
        return new CatMonitor(app);
    }

    private static List<ReportStandInServer.Received> await(ReportStandInServer server, String path, int count)
            throws InterruptedException {
        // Up to 400 polls of 50 ms each, about 20 s, idling the main looper every time. It returns
        // whatever has arrived even if the count was not reached, so a following get(0) fails on
        // an empty list.
        for (int i = 0; i < 400 && server.received(path).size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return server.received(path);
    }

    /** Job: a report is buffered, and after 15 s the batch goes gzip-posted to commandbatch with product and union id. */
    @Test
    public void reportIsBatchedToCommandbatch() throws Exception {
        BaseMonitorService service = newService();
        service.report(0L, "hotel.list", 1, 1, 230, 0, 200, 0, "r1");

        // Nothing has been sent yet: the report is still waiting in the buffer.
        assertEquals(0, server.received("/broker-service/commandbatch").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        ReportStandInServer.Received batch = await(server, "/broker-service/commandbatch", 1).get(0);

        assertEquals("61", batch.query.get("p"));
        assertEquals("uuid-7", batch.query.get("unionId"));
        // split with -1 keeps trailing empty fields, so the line yields all 12 columns.
        String[] fields = batch.bodyText().split("\n")[0].split("\t", -1);
        assertEquals(12, fields.length);
        // Column 4 holds the key, column 5 the fifth argument (230) and column 10 the first extra
        // string.
        assertEquals("hotel.list", fields[4]);
        assertEquals("230", fields[5]);
        assertEquals("r1", fields[10]);
    }

    /** The full report form sends the caller's own counts, error, reserves and sample rate. */
    @Test
    public void fullReportKeepsCallersValues() throws Exception {
        BaseMonitorService service = newService();
        service.report(0L, "hotel.detail", 1, 3, 120, 2, 500, 0, "r1", "r2", 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        String body = await(server, "/broker-service/commandbatch", 1).get(0).bodyText();
        // The batch can hold other lines, so the line with this key is picked.
        String[] fields = Arrays.stream(body.split("\n")).filter(l -> l.contains("hotel.detail")).findFirst().get().split("\t", -1);

        // Column 3 takes the fourth argument (3), column 7 the sixth (2), column 8 the seventh
        // (500) and column 11 the second extra string.
        assertEquals("3", fields[3]);
        assertEquals("hotel.detail", fields[4]);
        assertEquals("2", fields[7]);
        assertEquals("500", fields[8]);
        assertEquals("r1", fields[10]);
        assertEquals("r2", fields[11]);
    }

    /** The fetched switch config turns the "base" type off, and reports are then dropped. */
    @Test
    public void baseTypeSwitchedOffDropsReports() throws Exception {
        server.setLogTypeEnabled("base", false);
        BaseMonitorService service = newService();
        // Config is requested until the stored "base" switch, true by default, turns false: at
        // most 400 times, 50 ms apart.
        for (int i = 0; i < 400 && ConfigStore.getPreferences().getBoolean("base", true); i++) {
            ConfigFetcher.requestConfig(SwitchConfig.SingletonHolder.INSTANCE.appInfo, null);
            Thread.sleep(50);
        }
        // 17 reports, each with its own key, are made while the type is off.
        for (int i = 0; i < 17; i++) {
            service.report(0L, "k" + i, 1, 1, 10, 0, 200, 0);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The short sleep gives any posting thread time to reach the server before the empty
        // check.
        Thread.sleep(300);
        assertTrue(server.received("/broker-service/commandbatch").isEmpty());
    }
}
