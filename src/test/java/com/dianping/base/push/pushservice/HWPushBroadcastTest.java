package com.dianping.base.push.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dianping.monitor.ReportStandInServer;
import com.sankuai.topstar.app.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HWPushBroadcastTest {

    /** Job: Huawei push broadcasts reach the manifest's HWPushMessageReceiver: a token is bound, a message id is handled once. */
    @Test
    public void huaweiBroadcastsBindTokenAndRefuseDuplicateMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReportStandInServer reports = StandIns.reports();
        PushProviderPreferences.getInstance(app).putString("pushToken", "dp-7");
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "hw-7".getBytes("UTF-8")));
        byte[] msg = "{\"pushmsgid\":\"hw-m7\",\"title\":\"Hotel\",\"content\":\"New pick\"}".getBytes("UTF-8");
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg_data", msg));
        }
        for (int i = 0; i < 200 && (reports.boundToken("dp-7", 4) == null || reports.received("/sdklog/report").size() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("hw-7", reports.boundToken("dp-7", 4));
        String logs = reports.received("/sdklog/report").get(0).bodyText() + reports.received("/sdklog/report").get(1).bodyText();
        assertTrue(logs, logs.contains("\"state\":101") && logs.contains("\"state\":102"));
    }
}
