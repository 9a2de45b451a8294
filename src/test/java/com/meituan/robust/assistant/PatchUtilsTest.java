/*
 * Checks the patch check at application start, which runs without any call from the test. Its
 * request to the list endpoint must carry app, version name, channel and the robust version code,
 * and with an empty list no patch file is fetched. It also checks that applyOne fetches a listed
 * patch but refuses it when the listed md5 does not match, leaving no file in the local patch dir.
 * tearDown stops the test servers so that the next test begins with an empty request log.
 */
package com.meituan.robust.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.meituan.android.common.standin.Await;
import com.meituan.android.common.standin.InfraStandInServer;
import com.meituan.topstar.library.base.DeviceInfo;
import com.sankuai.topstar.app.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

/** The start's patch check asks the list for this build and downloads only what it lists, checked by md5. */
@RunWith(RobolectricTestRunner.class)
public class PatchUtilsTest {

    @After
    public void tearDown() {
        StandIns.stopAll(); // the next test's start brings up fresh stand-ins
    }

    @Test
    public void theStartAsksThePatchListForThisBuild() throws Exception {
        // The start's request is asynchronous, so it is polled for before being read.
        Await.until(() -> !StandIns.infra().received("/appupdate/patch/list").isEmpty());
        InfraStandInServer.Received ask = StandIns.infra().received("/appupdate/patch/list").get(0);
        assertEquals("topstar", ask.query.get("app"));
        assertEquals(DeviceInfo.versionName, ask.query.get("version"));
        assertEquals(DeviceInfo.channel, ask.query.get("channel"));
        // The robust parameter is Config.computeVersionCode as a string, not the app's version
        // name.
        assertEquals(String.valueOf(Config.computeVersionCode()), ask.query.get("robust"));
        // The short pause gives any wrongly started download time to appear before the zero count
        // is asserted.
        Thread.sleep(200);
        assertEquals(0, StandIns.infra().received("/mobile/patch/").size());
    }

    @Test
    public void aPatchWhoseMd5DoesNotMatchIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Await.until(() -> !StandIns.infra().received("/appupdate/patch/list").isEmpty()); // the start's check
        StandIns.infra().addPatch("p1.jar", new byte[]{1, 2, 3}, Collections.singletonMap("a.B", "a.BPatch"));
        org.json.JSONObject listed = new org.json.JSONObject()
                .put("name", "p1.jar").put("md5", "00000000000000000000000000000000")
                .put("classes", new org.json.JSONObject().put("a.B", "a.BPatch"));
        // applyOne downloads and checks the one listed entry, returning false here.
        assertFalse(PatchUtils.applyOne(app, new com.squareup.okhttp.OkHttpClient(), listed));
        // Exactly one request was made for p1.jar, so it was fetched before being refused.
        assertEquals(1, StandIns.infra().received("/mobile/patch/p1.jar").size());
        // The refused patch is not left in the local patch dir under the app's files.
        assertFalse(new File(new File(app.getFilesDir(), Config.LOCAL_PATCH_DIR), "p1.jar").exists());
    }
}
