/*
 * Opens a bare activity with deep-link intents and checks the page-track events that the
 * statistics lifecycle callbacks post to the report server. It also checks the server-side switch
 * that stops all reporting. The tests first set the uuid and the "lat" environment value that the
 * checks expect. waitForPageTrack then polls the posts received at "/statistics/report". Each post
 * body is parsed as a JSON array of items, each with an "evs" array, until an "MPT" event for the
 * page turns up. reportedEvents counts matching events across every post, and tearDown stops all
 * servers after each test.
 */
package com.meituan.android.common.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dianping.monitor.ReportStandInServer;
import com.meituan.android.common.standin.Await;
import com.meituan.topstar.library.base.DeviceInfo;
import com.sankuai.topstar.app.StandIns;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Page tracks written by the lifecycle callbacks reach the report endpoint with their business ids. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * JUnit builds a new test object for each test, so this field is read again after the previous
     * test's tearDown has stopped the old servers.
     */
    private final ReportStandInServer server = StandIns.reports();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * An empty activity whose class name is the val_cid the page tracks carry. It is public and
     * static so Robolectric can create it by its class.
     */
    public static class HotelPage extends Activity {
    }

    @After
    public void tearDown() {
        StandIns.stopAll(); // the next test's start brings up fresh stand-ins
    }

    @Test
    public void resumedPageIsTrackedWithItsIdsAndChannelEnvironment() throws Exception {
        // waitForPageTrack expects exactly "UUID-1" and "31.23" in the env of the item that
        // carries the page event.
        Statistics.setUUID("UUID-1"); // as when the app's uuid arrives
        Statistics.getChannel(null).updateEnvironment("lat", "31.23");
        // The link's query gives poiId=42 and Search_Keyword=spa, and the extras add a long, a
        // boolean and an int array, so one page exercises id mapping, custom values and dropped
        // values together.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("topstar://hotel/detail?poiId=42&Search_Keyword=spa"))
                .putExtra("order_id", 7L)
                .putExtra("flag", true)
                .putExtra("ignored", new int[]{1});
        Robolectric.buildActivity(HotelPage.class, intent).create().start().resume().get();

        JSONObject page = waitForPageTrack(HotelPage.class.getName());
        JSONObject ids = page.getJSONObject("val_val");
        // The query key "poiId" is reported as "poi_id", and the long extra 7L arrives as the
        // string "7".
        assertEquals("42", ids.getString("poi_id"));
        assertEquals("7", ids.getString("order_id"));
        // "search_keyword" matches search_?(key|id).* before the keyword pattern
        assertEquals("spa", ids.getString("search_id"));
        // Custom values are reported as strings, so the boolean true becomes "true", and the int
        // array extra is left out.
        assertEquals("true", ids.getJSONObject("custom").getString("flag"));
        assertTrue(!ids.getJSONObject("custom").has("ignored"));
    }

    /** A link whose query holds a lone percent sign opens its page, which is still tracked, instead of crashing on resume. */
    @Test
    public void linkWithLonePercentSignDoesNotCrashTheResumedPage() throws Exception {
        Statistics.setUUID("UUID-1");
        Statistics.getChannel(null).updateEnvironment("lat", "31.23");
        // "100%" leaves a percent sign with no hex digits after it. The test only waits for the
        // track, so it passes only if resume did not throw and the track still went out.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("topstar://hotel/detail?discount=100%&poiId=42"));
        Robolectric.buildActivity(HotelPage.class, intent).create().start().resume().get();

        waitForPageTrack(HotelPage.class.getName());
    }

    /** A page shown once is tracked once, by the one set of lifecycle callbacks the app's start registers. */
    @Test
    public void resumedPageIsTrackedOnce() throws Exception {
        Robolectric.buildActivity(HotelPage.class, new Intent(Intent.ACTION_VIEW, Uri.parse("topstar://hotel/detail?poiId=42")))
                .create().start().resume().get();
        Statistics.getChannel().writeEvent("{\"val_bid\":\"b_after_page\"}"); // queued behind the page's tracks
        // Because this event is queued behind the page's tracks, its arrival marks a point after
        // which those tracks have been sent, so the counts below are final.
        Await.until(() -> reportedEvents("val_bid", "b_after_page") > 0);
        assertEquals(1, reportedEvents("val_bid", "b_after_page"));
        // A second registered set of lifecycle callbacks would post a second track for the same
        // page, making this count 2.
        assertEquals(1, reportedEvents("val_cid", HotelPage.class.getName()));
    }

    @Test
    public void appVersionSwitchedOffByTheServerSendsNothing() throws Exception {
        android.content.SharedPreferences configStore = app.getSharedPreferences("configStore", android.content.Context.MODE_PRIVATE);
        Await.until(() -> configStore.contains("time")); // the start's own fetch (switch on)
        // From now on the server answers the config request for version "1.0" with reporting
        // switched off. Clearing configStore means that only the new fetch can put a "switch"
        // value there.
        server.setStatisticsOff("1.0", true);
        configStore.edit().clear().commit();
        Statistics.init(app, null);
        Await.until(() -> !configStore.getBoolean("switch", true));
        // This checks the query of the first config request the server received, which carries
        // platform=android.
        assertEquals("android", server.received("/statistics/config").get(0).query.get("platform"));
        Statistics.getChannel().writeEvent("{\"val_bid\":\"b_off\"}");
        // With nothing expected to arrive there is nothing to wait for, so the test sleeps 300 ms
        // and then requires that no report post arrived at all.
        Thread.sleep(300);
        assertEquals(0, server.received("/statistics/report").size());
    }

    private int reportedEvents(String key, String value) throws Exception {
        int count = 0;
        for (ReportStandInServer.Received post : server.received("/statistics/report")) {
            JSONArray report = new JSONArray(post.bodyText());
            for (int j = 0; j < report.length(); j++) {
                JSONArray evs = report.getJSONObject(j).getJSONArray("evs");
                for (int k = 0; k < evs.length(); k++) {
                    if (value.equals(evs.getJSONObject(k).optString(key))) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    private JSONObject waitForPageTrack(String page) throws Exception {
        // The loop allows 1200 rounds of 50 ms each, so it gives up after about 60 seconds.
        for (int i = 0; i < 1200; i++) {
            List<ReportStandInServer.Received> posts = server.received("/statistics/report");
            for (ReportStandInServer.Received post : posts) {
                JSONArray report = new JSONArray(post.bodyText());
                for (int j = 0; j < report.length(); j++) {
                    JSONObject item = report.getJSONObject(j);
                    JSONArray evs = item.getJSONArray("evs");
                    for (int k = 0; k < evs.length(); k++) {
                        JSONObject ev = evs.getJSONObject(k);
                        // A page track is an event named "MPT" whose val_cid is the page's class
                        // name.
                        if ("MPT".equals(ev.optString("nm")) && page.equals(ev.optString("val_cid"))) {
                            // These checks read the item that holds the event, not the event
                            // itself: the category, and the env values set by the test and by the
                            // app's start.
                            assertEquals("hotel", item.getString("category"));
                            assertEquals("UUID-1", item.getJSONObject("env").getString("uuid"));
                            assertEquals("31.23", item.getJSONObject("env").getString("lat"));
                            assertEquals(DeviceInfo.channel, item.getJSONObject("env").getString("ch"));
                            return ev;
                        }
                    }
                }
            }
            Thread.sleep(50);
        }
        // The failure message includes how many report posts did arrive, which separates "nothing
        // was sent" from "sent without the page".
        throw new AssertionError("no page track for " + page + " in " + server.received("/statistics/report").size() + " posts");
    }
}
