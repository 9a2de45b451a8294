/*
 * Robolectric test of the log-report switch config. The report server is told to turn crash logs
 * off and to ask for a ten-day request interval. Config requests are then repeated until the
 * stored interval shows the one-day cap. After that the test checks the type switches, the stored
 * interval and whether another request is due.
 */
package com.dianping.logreportswitcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.logreportswitcher.utils.ConfigFetcher;
import com.dianping.logreportswitcher.utils.ConfigStore;
import com.dianping.monitor.ReportStandInServer;
import com.meituan.android.common.standin.Await;
import com.sankuai.topstar.app.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchConfigTest {

    /**
     * Job: the config the app's network monitor fetches sets the log-type switches, and a too long request interval is
     * cut to one day.
     */
    @Test
    public void fetchedConfigSetsSwitchesAndInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReportStandInServer server = StandIns.reports();
        server.setLogTypeEnabled("crash", false);
        // 10 days = 10 × 86,400,000 = 864,000,000 ms, which is more than the one-day cap of
        // 86,400,000 ms checked below.
        server.setRequestIntervalMillis(10L * 24 * 60 * 60 * 1000);
        SwitchConfig config = SwitchConfig.SingletonHolder.INSTANCE;

        // asked again, as the monitor does when the interval has passed, while the start's fetch may still be in flight
        Await.until(() -> {
            // A new request on each poll makes sure at least one is made after the server settings
            // above.
            ConfigFetcher.requestConfig(config.appInfo, null);
            return ConfigStore.getPreferences().getLong(ConfigStore.CFG_REQ_INTERVAL_KEY, 0) == 24L * 60 * 60 * 1000;
        });

        List<ReportStandInServer.Received> asks = server.received("/broker-service/api/config");
        // The latest config request carries the app id of the singleton's appInfo.
        assertEquals(config.appInfo.getAppId(), asks.get(asks.size() - 1).query.get("appId"));
        assertFalse(config.isTypeEnabled("crash"));
        assertTrue(config.isTypeEnabled("base"));
        // A type the config does not name counts as off.
        assertFalse(config.isTypeEnabled("unknown"));
        assertEquals(24L * 60 * 60 * 1000, ConfigStore.getPreferences().getLong(ConfigStore.CFG_REQ_INTERVAL_KEY, 0));
        // Right after a fetch that set a one-day interval, no further request is due.
        assertFalse(config.shouldRequestConfig(app));
    }
}
