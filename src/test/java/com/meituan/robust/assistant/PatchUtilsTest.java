package com.meituan.robust.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.meituan.android.common.standin.InfraStandInServer;

import com.sankuai.topstar.app.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

/** The start's patch check asks the list for this build and downloads only what it lists, checked by md5. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class PatchUtilsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIns.startAndPointAppAtThem(app);
    }

    @After
    public void tearDown() {
        StandIns.stopAll();
    }

    @Test
    public void asksThePatchListForThisBuild() throws Exception {
        PatchUtils.applyPatch(app, "topstar", "1.0", "undefined", 0L, "UUID-5");
        for (int i = 0; i < 200 && !(StandIns.infra().received("/appupdate/patch/list").size() > 0); i++) {
            Thread.sleep(50);
        }
        InfraStandInServer.Received ask = StandIns.infra().received("/appupdate/patch/list").get(0);
        assertEquals("topstar", ask.query.get("app"));
        assertEquals("1.0", ask.query.get("version"));
        assertEquals("UUID-5", ask.query.get("uuid"));
        assertEquals(String.valueOf(Config.computeVersionCode()), ask.query.get("robust"));
        Thread.sleep(200);
        assertEquals(0, StandIns.infra().received("/mobile/patch/").size());
    }

    @Test
    public void aPatchWhoseMd5DoesNotMatchIsDropped() throws Exception {
        StandIns.infra().addPatch("p1.jar", new byte[]{1, 2, 3}, Collections.singletonMap("a.B", "a.BPatch"));
        org.json.JSONObject listed = new org.json.JSONObject()
                .put("name", "p1.jar").put("md5", "00000000000000000000000000000000")
                .put("classes", new org.json.JSONObject().put("a.B", "a.BPatch"));
        assertFalse(PatchUtils.applyOne(app, new com.squareup.okhttp.OkHttpClient(), listed));
        assertEquals(1, StandIns.infra().received("/mobile/patch/p1.jar").size());
        assertFalse(new File(new File(app.getFilesDir(), Config.LOCAL_PATCH_DIR), "p1.jar").exists());
    }
}
