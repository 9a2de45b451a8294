package com.dianping.base.push.pushservice;

import static com.meituan.passport.PassportTestSetup.waitFor;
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
        waitFor(() -> logged("hw-m7", 101) && logged("hw-m7", 102));
        assertTrue(logged("hw-m7", 101) && logged("hw-m7", 102));
        assertEquals(1, reports.received("/sdkapi/bind").size());
        assertEquals("131", reports.received("/sdkapi/bind").get(0).headers.get("sdkversion"));
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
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

    /** An expired message is dropped (state 103), a pass-through one is handed on as a broadcast; neither is notified. A click opens the message's url. */
    @Test
    public void expiredAndPassThroughMessagesAreNotNotifiedAndAClickOpensTheUrl() throws Exception {
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg_data", "{\"pushmsgid\":\"hw-e\",\"expired\":1000}".getBytes("UTF-8")));
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg_data", "{\"pushmsgid\":\"hw-p\",\"passthrough\":1}".getBytes("UTF-8")));
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.CLICK").putExtra("click", "[{\"url\":\"topstar://home\"}]".getBytes("UTF-8")));
        waitFor(() -> logged("hw-e", 103) && logged("hw-p", 101));
        assertTrue(logged("hw-e", 103) && logged("hw-p", 101));
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE".equals(i.getAction())
                && i.getStringExtra("message").contains("hw-p")));
        assertEquals("topstar://home", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** Whether a report at /sdklog/report gives the message id with the state. */
    private boolean logged(String messageId, int state) {
        return reports.received("/sdklog/report").stream()
                .anyMatch(r -> r.bodyText().contains(messageId) && r.bodyText().contains("\"state\":" + state));
    }
}
