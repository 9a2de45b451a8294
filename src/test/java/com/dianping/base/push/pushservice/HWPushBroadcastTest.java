package com.dianping.base.push.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dianping.monitor.ReportStandInServer;
import com.sankuai.topstar.app.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Huawei push broadcasts reach the manifest's HWPushMessageReceiver; the report stand-in keeps one log for the JVM. */
@RunWith(RobolectricTestRunner.class)
public class HWPushBroadcastTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ReportStandInServer reports = StandIns.reports();

    /** Job: a token is bound once to the stored push token; a message id is notified once, and both outcomes are logged. */
    @Test
    public void huaweiBroadcastsBindTokenAndRefuseDuplicateMessage() throws Exception {
        PushProviderPreferences.getInstance(app).putString("pushToken", "dp-7");
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "hw-7".getBytes("UTF-8")));
            waitFor(() -> "hw-7".equals(reports.boundToken("dp-7", 4)));
        }
        byte[] msg = "{\"pushmsgid\":\"hw-m7\",\"title\":\"Hotel\",\"content\":\"New pick\"}".getBytes("UTF-8");
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg_data", msg));
        }
        waitFor(() -> reports.received("/sdklog/report").size() >= 2);
        assertEquals(1, reports.received("/sdkapi/bind").size());
        assertEquals("131", reports.received("/sdkapi/bind").get(0).headers.get("sdkversion"));
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        String logs = reports.received("/sdklog/report").get(0).bodyText() + reports.received("/sdklog/report").get(1).bodyText();
        assertTrue(logs, logs.contains("\"state\":101") && logs.contains("\"state\":102"));
    }

    /** Without a push token of its own nothing is bound. */
    @Test
    public void noPushTokenNoBind() throws Exception {
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "hw-2".getBytes("UTF-8")));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        for (ReportStandInServer.Received bind : reports.received("/sdkapi/bind")) {
            assertTrue(bind.bodyText(), !bind.bodyText().contains("hw-2"));
        }
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
