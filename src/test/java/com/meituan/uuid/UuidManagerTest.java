package com.meituan.uuid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.common.standin.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executors;

/** A device without a uuid registers one at the server (off the main thread) and keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UuidManagerTest {
    private Application app;
    private StandIns standIns;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        standIns = new StandIns(app);
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    @Test
    public void registersOnceAndKeepsTheUuid() throws Exception {
        UuidManager.init(StandIns.httpClient(app), null);
        UuidManager manager = UuidManager.getInstance();
        assertEquals("", manager.loadUuid(app));

        String uuid = Executors.newSingleThreadExecutor().submit(() -> manager.getOrCreateUuid(app)).get();

        assertFalse(uuid.isEmpty());
        assertEquals(uuid, standIns.infra.registeredUuids().values().iterator().next());
        assertEquals(1, standIns.infra.received("/uuid/v2/register").size());
        String form = standIns.infra.received("/uuid/v2/register").get(0).bodyText();
        assertTrue(form.contains("ctype=android"));
        // kept: the next start loads it without asking the server again
        assertEquals(uuid, manager.loadUuid(app));
        assertEquals(uuid, Executors.newSingleThreadExecutor().submit(() -> manager.getOrCreateUuid(app)).get());
        assertEquals(1, standIns.infra.received("/uuid/v2/register").size());
    }

    @Test
    public void noServerRequestOnTheMainThread() {
        UuidManager.init(StandIns.httpClient(app), null);
        assertTrue(android.text.TextUtils.isEmpty(UuidManager.getInstance().getOrCreateUuid(app)));
        assertEquals(0, standIns.infra.received("/uuid/v2/register").size());
    }
}
