package com.dianping.base.push.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dianping.monitor.ReportStandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HWPushMessageReceiverTest {
    private ReportStandInServer server;
    private Application app;
    /** PushPreferences keeps its wrappers weakly; holding the one in use keeps a test on one preferences file. */
    private PushPreferences preferences;

    @Before
    public void setUp() {
        server = ReportStandInServer.start();
        app = RuntimeEnvironment.getApplication();
        preferences = PushPreferences.getInstance(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("forward_rules", server.forwardRules()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Job: a Huawei token is bound to the stored push token at /sdkapi/bind and kept through the preferences provider. */
    @Test
    public void huaweiTokenIsBoundAndStored() throws Exception {
        final PushProviderPreferences prefs = PushProviderPreferences.getInstance(app);
        prefs.putString("pushToken", "dp-1");
        assertEquals("dp-1", PushManager.getPushToken(app));

        new HWPushMessageReceiver().onToken(app, "hw-1", new Bundle());
        waitFor(() -> "hw-1".equals(prefs.getString("hwPushToken", "")));

        assertEquals("hw-1", server.boundToken("dp-1", 4));
        assertEquals("hw-1", prefs.getString("hwPushToken", ""));
        ReportStandInServer.Received bind = server.received("/sdkapi/bind").get(0);
        assertEquals("131", bind.headers.get("sdkversion"));

        new HWPushMessageReceiver().onToken(app, "hw-1", new Bundle());
        Thread.sleep(200);
        assertEquals(1, server.received("/sdkapi/bind").size());
    }

    /** Without a push token of its own nothing is bound. */
    @Test
    public void noPushTokenNoBind() throws Exception {
        new HWPushMessageReceiver().onToken(app, "hw-2", new Bundle());
        Thread.sleep(300);
        assertTrue(server.received("/sdkapi/bind").isEmpty());
    }

    /** A message is notified once; the same message id again is dropped, and both outcomes are logged to sdklog. */
    @Test
    public void duplicateMessageIsDropped() throws Exception {
        byte[] msg = new JSONObject().put("pushmsgid", "m-1").put("groupid", "g").put("title", "Hotel")
                .put("content", "New pick").put("url", "topstar://home").toString().getBytes("UTF-8");
        new HWPushMessageReceiver().onPushMsg(app, msg, new Bundle());
        new HWPushMessageReceiver().onPushMsg(app, msg, new Bundle());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        waitFor(() -> server.received("/sdklog/report").size() >= 2);
        String logs = server.received("/sdklog/report").get(0).bodyText() + server.received("/sdklog/report").get(1).bodyText();
        assertTrue(logs, logs.contains("\"state\":101") && logs.contains("\"state\":102"));
    }
}
