/*
 * Robolectric tests that send the push receiver's broadcasts to the app, then check the results on
 * the shared report server and in Android's shadowed services. A connectivity broadcast starts
 * push. The tests then wait on the server for issued tokens, bind calls and per-message state
 * reports at /sdklog/report. The report log lasts for the whole JVM, while Robolectric builds a
 * new application for each test. So report checks look for specific tokens or message ids, while
 * notification and broadcast checks see only the current test.
 */
package com.dianping.base.push.pushservice;

import static com.meituan.passport.PassportTestSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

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
    /**
     * One log for the whole JVM, so entries from earlier tests are still visible here.
     */
    private final ReportStandInServer reports = StandIns.reports();

    /** Job: push starts on a connectivity change and stores the token the push server issues; a Huawei token is bound once to it; a message id is notified once, and both outcomes are logged. */
    @Test
    public void huaweiBroadcastsBindTokenAndRefuseDuplicateMessage() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a7c3e9f1d2b40657"); // the phone's id
        // The connectivity change starts push registration. PushManager gets its token
        // asynchronously, hence the wait that follows.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> !PushManager.getPushToken(app).isEmpty());
        String issued = PushManager.getPushToken(app);
        // The same device token is registered twice. Each pass waits until the server shows it
        // bound to the issued token and it is stored under hwPushToken. The single bind asserted
        // below shows the second registration was not sent again.
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "hw-7".getBytes("UTF-8")));
            waitFor(() -> "hw-7".equals(reports.boundToken(issued, 4)) && "hw-7".equals(PushProviderPreferences.getInstance(app).getString("hwPushToken", "")));
        }
        byte[] msg = "{\"pushmsgid\":\"hw-m7\",\"title\":\"Hotel\",\"content\":\"New pick\"}".getBytes("UTF-8");
        // The same message id arrives twice. The wait below needs states 101 and 102 for hw-m7,
        // and the single notification checked after it shows the repeat was not shown.
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg_data", msg));
        }
        waitFor(() -> logged("hw-m7", 101) && logged("hw-m7", 102));
        assertTrue(logged("hw-m7", 101) && logged("hw-m7", 102));
        assertEquals(1, reports.received("/sdkapi/bind").size());
        // The bind carries the sdkversion header "131" and the app's own issued token, which ties
        // the device token to it.
        assertEquals("131", reports.received("/sdkapi/bind").get(0).headers.get("sdkversion"));
        assertEquals(issued, reports.received("/sdkapi/bind").get(0).headers.get("pushtoken"));
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    /** Without a push token of its own nothing is bound. */
    @Test
    public void noPushTokenNoBind() throws Exception {
        PushProviderPreferences.getInstance(app).putString("pushToken", ""); // PushPreferences' wrappers are process-wide: none from an earlier test here
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "hw-2".getBytes("UTF-8")));
        // Idling the main looper runs the receiver; the sleep then gives background work time to
        // send any bind before the check.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        // Every bind in the shared log is checked, so a bind carrying hw-2 from any test would
        // fail this one.
        for (ReportStandInServer.Received bind : reports.received("/sdkapi/bind")) {
            assertTrue(bind.bodyText(), !bind.bodyText().contains("hw-2"));
        }
    }

    /** An expired message is dropped (state 103), a pass-through one is handed on as a broadcast; neither is notified. A click opens the message's url. */
    @Test
    public void expiredAndPassThroughMessagesAreNotNotifiedAndAClickOpensTheUrl() throws Exception {
        // An expired message, a pass-through message and a click payload are all sent before any
        // wait; their outcomes are awaited together below.
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg_data", "{\"pushmsgid\":\"hw-e\",\"expired\":1000}".getBytes("UTF-8")));
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg_data", "{\"pushmsgid\":\"hw-p\",\"passthrough\":1}".getBytes("UTF-8")));
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.CLICK").putExtra("click", "[{\"url\":\"topstar://home\"}]".getBytes("UTF-8")));
        waitFor(() -> logged("hw-e", 103) && logged("hw-p", 101));
        assertTrue(logged("hw-e", 103) && logged("hw-p", 101));
        // Neither the dropped message nor the passed-on one may post a notification; the shadowed
        // NotificationManager starts empty for each test.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        // The pass-through message must be broadcast again, with its JSON in the message extra.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE".equals(i.getAction())
                && i.getStringExtra("message").contains("hw-p")));
        // The url in the click array's first element becomes the data of the started activity.
        assertEquals("topstar://home", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** Whether a report at /sdklog/report gives the message id with the state. */
    private boolean logged(String messageId, int state) {
        // Both substrings must appear in the same report body, such as "hw-e" and "\"state\":103";
        // they need not be in the same JSON object.
        return reports.received("/sdklog/report").stream()
                .anyMatch(r -> r.bodyText().contains(messageId) && r.bodyText().contains("\"state\":" + state));
    }
}
