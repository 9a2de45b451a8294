/*
 * Exercises StatJsNativeModule as the web bridge would. A BridgeRequest with method stat, token
 * log and a handler id is matched by the module. Its handler gets a JsContext that only records
 * the strings sent to JavaScript. Executing it must answer that callback with status 0 and the
 * uuid, and must post the event to /statistics/report. A payload without data must be answered
 * with status 1, and any other method is not supported. reported() scans the server's posts for
 * the event.
 */
package com.meituan.android.common.statistics.mtnb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.dianping.monitor.ReportStandInServer;
import com.meituan.android.common.standin.Await;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.interfaces.BridgeRequest;
import com.meituan.android.interfaces.JsContext;
import com.meituan.android.interfaces.JsHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import com.sankuai.topstar.app.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The web bridge's mtalog.stat "log" call writes the page's event and answers with its environment. */
@RunWith(RobolectricTestRunner.class)
public class StatJsNativeModuleTest {

    @Test
    public void logCallIsReportedAndAnswered() throws Exception {
        Statistics.setUUID("UUID-JS"); // as when the app's uuid arrives

        StatJsNativeModule module = new StatJsNativeModule();
        BridgeRequest request = new BridgeRequest();
        request.method = "stat";
        request.token = "log";
        request.handlerId = "cb1";
        // The payload's data field is itself a JSON string, not a nested object, so it is
        // stringified twice; the event carries category h5 and val_bid b_click.
        request.payload = new JSONObject().put("data",
                new JSONObject().put("category", "h5").put("val_bid", "b_click").toString()).toString();
        assertEquals("mtalog", module.getInfo().namespace);
        assertTrue(module.isSupport(request));
        JsHandler handler = module.getCommand(request);
        final List<String> sent = new ArrayList<>();
        // The activity and web view are null, so the handler has to answer through sendToJs alone;
        // each answer is appended to sent in order.
        handler.setJsBridge(new JsContext() {
            public Activity getActivity() { return null; }
            public WebView getWebView() { return null; }
            public void sendToJs(String json) { sent.add(json); }
        });
        handler.execute(request);

        // callbackId echoes handlerId, data.status is 0 on success, and data.data holds the
        // environment, including the uuid set above.
        JSONObject answer = new JSONObject(sent.get(0));
        assertEquals("cb1", answer.getString("callbackId"));
        assertEquals(0, answer.getJSONObject("data").getInt("status"));
        assertEquals("UUID-JS", answer.getJSONObject("data").getJSONObject("data").getString("uuid"));
        // The answer is sent at once, but the report is uploaded later, so it is polled for.
        Await.until(() -> reported("b_click") != null);
        assertEquals("h5", reported("b_click").getString("category"));

        // a payload without "data" is answered with status 1
        request.payload = "{}";
        // Same handler, payload without data: its answer is the second entry in sent.
        handler.execute(request);
        assertEquals(1, new JSONObject(sent.get(1)).getJSONObject("data").getInt("status"));
        request.method = "other";
        assertFalse(module.isSupport(request));
    }

    /**
     * Returns the report item, not the event, that holds an event with the given val_bid, so
     * callers can read item fields such as category; it returns null until such a post arrives.
     */
    private JSONObject reported(String bid) throws Exception {
        for (ReportStandInServer.Received post : StandIns.reports().received("/statistics/report")) {
            JSONArray items = new JSONArray(post.bodyText());
            for (int i = 0; i < items.length(); i++) {
                JSONArray evs = items.getJSONObject(i).getJSONArray("evs");
                for (int j = 0; j < evs.length(); j++) {
                    if (bid.equals(evs.getJSONObject(j).optString("val_bid"))) {
                        return items.getJSONObject(i);
                    }
                }
            }
        }
        return null;
    }
}
