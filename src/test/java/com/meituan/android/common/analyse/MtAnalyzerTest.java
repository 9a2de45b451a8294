package com.meituan.android.common.analyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dianping.monitor.ReportStandInServer;
import com.meituan.android.common.analyse.mtanalyse.DefaultAnalyzerFactory;
import com.meituan.android.common.standin.StandIns;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The analyzer the app initialises: the push-token launch report (DeviceInfo.setUuid) and the
 * queued events, sent when the session quits, reach /data/collect.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MtAnalyzerTest {
    private StandIns standIns;

    @After
    public void tearDown() {
        standIns.stop();
    }

    @Test
    public void launchReportAndSessionEventsArePosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        standIns = new StandIns(app);
        MtAnalyzer.init(app, new DefaultAnalyzerFactory(StandIns.httpClient(app)));

        Map<String, Object> report = new HashMap<>();
        report.put("dtk", "push-token");
        report.put("uuid", "UUID-3");
        MtAnalyzer.getInstance().launchReport(report);
        StandIns.await(() -> posts("launch").size() > 0);
        JSONObject launch = posts("launch").get(0);
        assertEquals("push-token", launch.getString("dtk"));
        assertEquals("Android", launch.getString("os"));

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        MtAnalyzer.getInstance().getAnalyzer().onStart(activity);
        MtAnalyzer.getInstance().getAnalyzer().logEvent("click", new HashMap<String, Object>());
        MtAnalyzer.getInstance().getAnalyzer().onStop(activity);
        StandIns.await(() -> posts("stat").size() > 0);
        JSONArray evs = posts("stat").get(0).getJSONArray("evs");
        assertEquals(3, evs.length());
        assertEquals("start", evs.getJSONObject(0).getString("nm"));
        assertEquals("click", evs.getJSONObject(1).getString("nm"));
        assertEquals("quit", evs.getJSONObject(2).getString("nm"));
        assertTrue(evs.getJSONObject(2).getJSONObject("val").has("st"));
    }

    private List<JSONObject> posts(String type) throws Exception {
        List<JSONObject> contents = new java.util.ArrayList<>();
        for (ReportStandInServer.Received post : standIns.report.received("/data/collect.json")) {
            Map<String, String> form = new HashMap<>();
            for (String pair : post.bodyText().split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            if (type.equals(form.get("type"))) {
                contents.add(new JSONObject(form.get("content")));
            }
        }
        return contents;
    }
}
