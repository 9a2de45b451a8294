/*
 * Sets a push token and a uuid, then waits until a "launch" post appears among the reports sent to
 * /data/collect.json and checks its fields. It then opens a session on a bare activity, logs one
 * event, stops the session and waits for the "stat" post holding all three events in order. posts
 * decodes each form-encoded body, keeps those whose "type" matches and parses their "content" as
 * JSON.
 */
package com.meituan.android.common.analyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dianping.monitor.ReportStandInServer;
import com.meituan.android.common.standin.Await;

import org.json.JSONArray;
import org.json.JSONObject;
import com.meituan.topstar.library.base.DeviceInfo;
import com.sankuai.topstar.app.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The analyzer the app initialises: the push-token launch report (DeviceInfo.setUuid) and the
 * queued events, sent when the session quits, reach /data/collect.json.
 */
@RunWith(RobolectricTestRunner.class)
public class MtAnalyzerTest {

    @Test
    public void launchReportAndSessionEventsArePosted() throws Exception {
        DeviceInfo.pushToken = "push-token"; // as if the push service had registered
        // The launch post is awaited straight after, so setting the uuid is what triggers it; the
        // token has to be set first to appear as "dtk".
        DeviceInfo.setUuid("UUID-3");
        Await.until(() -> !posts("launch").isEmpty());
        JSONObject launch = posts("launch").get(0);
        assertEquals("push-token", launch.getString("dtk"));
        assertEquals("UUID-3", launch.getString("uuid"));
        assertEquals("Android", launch.getString("os"));

        // The activity is only created, never started; it serves as the argument to the session
        // calls.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        MtAnalyzer.getInstance().getAnalyzer().onStart(activity);
        MtAnalyzer.getInstance().getAnalyzer().logEvent("click", new HashMap<String, Object>());
        // Events are queued until the stop, which sends start, click and quit together as one stat
        // post.
        MtAnalyzer.getInstance().getAnalyzer().onStop(activity);
        Await.until(() -> !posts("stat").isEmpty());
        JSONArray evs = posts("stat").get(0).getJSONArray("evs");
        // Exactly three events: no extra launch or duplicate entries get into this post.
        assertEquals(3, evs.length());
        assertEquals("start", evs.getJSONObject(0).getString("nm"));
        assertEquals("click", evs.getJSONObject(1).getString("nm"));
        assertEquals("quit", evs.getJSONObject(2).getString("nm"));
        // The quit event's value carries "st".
        assertTrue(evs.getJSONObject(2).getJSONObject("val").has("st"));
    }

    private List<JSONObject> posts(String type) throws Exception {
        List<JSONObject> contents = new java.util.ArrayList<>();
        for (ReportStandInServer.Received post : StandIns.reports().received("/data/collect.json")) {
            Map<String, String> form = new HashMap<>();
            for (String pair : post.bodyText().split("&")) {
                // The limit of 2 keeps any later "=" inside the value; a pair without "=" is
                // stored with an empty value.
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            // A post with no "type" gives null, which never equals the requested type, so it is
            // skipped.
            if (type.equals(form.get("type"))) {
                contents.add(new JSONObject(form.get("content")));
            }
        }
        return contents;
    }
}
