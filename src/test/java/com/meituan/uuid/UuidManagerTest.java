package com.meituan.uuid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.meituan.topstar.library.base.DeviceInfo;
import com.sankuai.topstar.app.IdProvider;
import com.sankuai.topstar.app.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

import roboguice.RoboGuice;

/**
 * A device without a uuid registers one at the server when the app's id provider is first asked off the main thread,
 * and keeps it: later asks and starts load it without asking again.
 */
@RunWith(RobolectricTestRunner.class)
public class UuidManagerTest {

    @Test
    public void registersAndKeepsTheUuid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the first ask, so registration runs with phone-state
        // access already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The RoboGuice injector returns the app's own binding for IdProvider.
        IdProvider ids = RoboGuice.getInjector(app).getInstance(IdProvider.class);
        // Precondition: no uuid is stored yet, so the ask below has to register one.
        assertEquals("", DeviceInfo.uuid);

        // getKey runs on a fresh single-thread executor, off the main thread; get() blocks until
        // the uuid comes back.
        String uuid = Executors.newSingleThreadExecutor().submit(ids::getKey).get();

        assertFalse(uuid.isEmpty());
        assertEquals(uuid, DeviceInfo.uuid);
        assertEquals(uuid, StandIns.infra().registeredUuids().values().iterator().next());
        int registrations = StandIns.infra().received("/uuid/v2/register").size();
        assertTrue(registrations > 0);
        // The register request's body carries the field ctype=android.
        assertTrue(StandIns.infra().received("/uuid/v2/register").get(0).bodyText().contains("ctype=android"));
        // kept: the next start loads it without asking the server again
        assertEquals(uuid, UuidManager.getInstance().loadUuid(app));
        assertEquals(uuid, Executors.newSingleThreadExecutor().submit(() -> UuidManager.getInstance().getOrCreateUuid(app)).get());
        // The count of register requests is unchanged, so both loadUuid and getOrCreateUuid were
        // served from the stored uuid.
        assertEquals(registrations, StandIns.infra().received("/uuid/v2/register").size());
    }
}
