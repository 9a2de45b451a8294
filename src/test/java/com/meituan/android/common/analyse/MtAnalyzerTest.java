package com.meituan.android.common.analyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;

import com.dianping.monitor.ReportStandInServer;
import com.meituan.android.common.analyse.mtanalyse.DefaultAnalyzerFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import com.meituan.topstar.library.base.DeviceInfo;
import com.sankuai.topstar.app.StandIns;
import com.sankuai.topstar.app.net.interceptor.ForwardRuleInterceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.apache.OkApacheClient;

import org.apache.http.client.HttpClient;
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

    @After
    public void tearDown() {
        StandIns.stopAll();
    }

    @Test
    public void launchReportAndSessionEventsArePosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIns.startAndPointAppAtThem(app);
        MtAnalyzer.init(app, new DefaultAnalyzerFactory(forwardingClient(app)));

        Map<String, Object> report = new HashMap<>();
        report.put("dtk", "push-token");
        report.put("uuid", "UUID-3");
        MtAnalyzer.getInstance().launchReport(report);
        for (int i = 0; i < 200 && !(posts("launch").size() > 0); i++) {
            Thread.sleep(50);
        }
        JSONObject launch = posts("launch").get(0);
        assertEquals("push-token", launch.getString("dtk"));
        assertEquals("Android", launch.getString("os"));

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        MtAnalyzer.getInstance().getAnalyzer().onStart(activity);
        MtAnalyzer.getInstance().getAnalyzer().logEvent("click", new HashMap<String, Object>());
        MtAnalyzer.getInstance().getAnalyzer().onStop(activity);
        for (int i = 0; i < 200 && !(posts("stat").size() > 0); i++) {
            Thread.sleep(50);
        }
        JSONArray evs = posts("stat").get(0).getJSONArray("evs");
        assertEquals(3, evs.length());
        assertEquals("start", evs.getJSONObject(0).getString("nm"));
        assertEquals("click", evs.getJSONObject(1).getString("nm"));
        assertEquals("quit", evs.getJSONObject(2).getString("nm"));
        assertTrue(evs.getJSONObject(2).getJSONObject("val").has("st"));
    }

    private List<JSONObject> posts(String type) throws Exception {
        List<JSONObject> contents = new java.util.ArrayList<>();
        for (ReportStandInServer.Received post : StandIns.reports().received("/data/collect.json")) {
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

    /** The app's Apache client as NetModule builds it: OkHttp with the app's forward-rule interceptor. */
    private static HttpClient forwardingClient(Application app) {
        DeviceInfo.channel = "undefined"; // the manifest's channel, which DeviceInfo.init reads at start
        OkHttpClient client = new OkHttpClient();
        client.interceptors().add(new ForwardRuleInterceptor(PreferenceManager.getDefaultSharedPreferences(app)));
        return new OkApacheClient(client);
    }
}
