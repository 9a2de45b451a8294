package com.meituan.uuid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;


import com.meituan.topstar.library.base.DeviceInfo;
import com.sankuai.topstar.app.StandIns;
import com.sankuai.topstar.app.net.interceptor.ForwardRuleInterceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.apache.OkApacheClient;

import org.apache.http.client.HttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executors;

/** A device without a uuid registers one at the server and keeps it: later starts load it without asking again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UuidManagerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIns.startAndPointAppAtThem(app);
        // as declared in the manifest
        Robolectric.setupContentProvider(MTCommonDataProvider.class, app.getPackageName() + ".UUIDprovider");
    }

    @After
    public void tearDown() {
        StandIns.stopAll();
    }

    @Test
    public void registersAndKeepsTheUuid() throws Exception {
        UuidManager.init(forwardingClient(app), null);
        UuidManager manager = UuidManager.getInstance();
        assertEquals("", manager.loadUuid(app));

        String uuid = Executors.newSingleThreadExecutor().submit(() -> manager.getOrCreateUuid(app)).get();

        assertFalse(uuid.isEmpty());
        assertEquals(uuid, StandIns.infra().registeredUuids().values().iterator().next());
        int registrations = StandIns.infra().received("/uuid/v2/register").size();
        assertTrue(registrations > 0);
        String form = StandIns.infra().received("/uuid/v2/register").get(0).bodyText();
        assertTrue(form.contains("ctype=android"));
        // kept: the next start loads it without asking the server again
        assertEquals(uuid, manager.loadUuid(app));
        assertEquals(uuid, Executors.newSingleThreadExecutor().submit(() -> manager.getOrCreateUuid(app)).get());
        assertEquals(registrations, StandIns.infra().received("/uuid/v2/register").size());
    }

    /** The app's Apache client as NetModule builds it: OkHttp with the app's forward-rule interceptor. */
    private static HttpClient forwardingClient(Application app) {
        DeviceInfo.channel = "undefined"; // the manifest's channel, which DeviceInfo.init reads at start
        OkHttpClient client = new OkHttpClient();
        client.interceptors().add(new ForwardRuleInterceptor(PreferenceManager.getDefaultSharedPreferences(app)));
        return new OkApacheClient(client);
    }
}
