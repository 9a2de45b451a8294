package com.dianping.logreportswitcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.dianping.logreportswitcher.utils.ConfigFetcher;
import com.dianping.logreportswitcher.utils.ConfigStore;
import com.dianping.monitor.ReportStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchConfigTest {
    private ReportStandInServer server;

    @Before
    public void setUp() {
        server = ReportStandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job: the fetched config sets the log-type switches, and a too long request interval is cut to one day. */
    @Test
    public void fetchedConfigSetsSwitchesAndInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("forward_rules", server.forwardRules()).commit();
        server.setLogTypeEnabled("crash", false);
        server.setRequestIntervalMillis(10L * 24 * 60 * 60 * 1000);
        AppInfo appInfo = new AppInfo() {
            @Override
            public String getUnionId() {
                return "u";
            }

            @Override
            public String getAppId() {
                return "42";
            }
        };
        SwitchConfig config = SwitchConfig.SingletonHolder.INSTANCE;
        config.context = app;
        config.appInfo = appInfo;
        assertTrue(config.shouldRequestConfig(app));

        // asked again while a fetch started earlier (without the stand-in) is still in flight
        for (int i = 0; i < 400 && ConfigStore.getPreferences().getLong(ConfigStore.CFG_REQ_INTERVAL_KEY, 0) == 0; i++) {
            ConfigFetcher.requestConfig(appInfo, null);
            Thread.sleep(50);
        }

        assertEquals("42", server.received("/broker-service/api/config").get(0).query.get("appId"));
        assertFalse(config.isTypeEnabled("crash"));
        assertTrue(config.isTypeEnabled("base"));
        assertFalse(config.isTypeEnabled("unknown"));
        assertEquals(24L * 60 * 60 * 1000, ConfigStore.getPreferences().getLong(ConfigStore.CFG_REQ_INTERVAL_KEY, 0));
        assertFalse(config.shouldRequestConfig(app));
    }
}
