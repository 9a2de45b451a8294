/*
 * Checks the debug forward-rule page reached by its mtstar link: picking a backend there rewrites
 * the "forward_rules" preference, and the app's hotel requests then go to the picked server. Both
 * servers are started once for the class, and the debug server is given the hotel server's forward
 * rules. The tests run in name order, so the backend pick runs first. Each test seeds
 * "forward_rules" with only the debug server's rules before it opens the page.
 */
package com.meituan.topstar.library.debug.forwardrule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.topstar.library.debug.DebugApiServer;
import com.meituan.topstar.library.hotel.Screens;
import com.meituan.topstar.library.hotellist.bean.HotelListResult;
import com.meituan.topstar.library.hotellist.retrofit.FscRetrofitProvider;
import com.meituan.tripdebug.forward.DomainSelectorView;
import com.sankuai.topstar.stubs.HotelApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The app keeps its HTTP client, and the forward rules it read, for the whole JVM (one per test
 * class): the servers live as long as the class, and the backend pick, which reads the starting
 * rules, runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TopstarForwardRuleActivityTest {
    /**
     * Static, so both tests share these servers; they are started in startStandIns and stopped in
     * stopStandIns.
     */
    private static HotelApiServer hotelApi;
    private static DebugApiServer debugApi;

    @BeforeClass
    public static void startStandIns() {
        hotelApi = HotelApiServer.start();
        debugApi = DebugApiServer.start(hotelApi.forwardRules());
    }

    @AfterClass
    public static void stopStandIns() {
        hotelApi.stop();
        debugApi.stop();
    }

    @Test
    public void aBackendPickedOnThePageRedirectsTheAppsRequests() throws Exception {
        // Pausing Robolectric's choreographer keeps posted frame callbacks from running on their
        // own during this test.
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        // only the debug backends are forwarded at first; the hotel API host is not
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("forward_rules", debugApi.forwardRules()).commit();
        Intent intent = new Intent();
        intent.setData(Uri.parse("mtstar://debug.example/mtstar/forward_rule"));
        ResolveInfo route = app.getPackageManager().resolveActivity(intent, 0);
        // The mtstar link has to resolve through the manifest to the forward-rule page.
        assertEquals(TopstarForwardRuleActivity.class.getName(), route.activityInfo.name);
        ActivityController<TopstarForwardRuleActivity> controller = Robolectric.buildActivity(TopstarForwardRuleActivity.class,
                intent.setClassName(app, route.activityInfo.name)).setup();

        // Screens.find returns the view showing "fsc.example", and its parent is that host's
        // DomainSelectorView.
        DomainSelectorView fsc = (DomainSelectorView) Screens.find(controller.get(), "fsc.example").getParent();
        ((Button) fsc.getChildAt(0)).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The host's first button opens a list dialog, and item index 1, the second entry, is
        // picked as the backend.
        shadowOf(dialog).clickOnItem(1);
        // The rules are checked only after pause, so the pick has to be written to the preference
        // by the time the page pauses.
        controller.pause();

        Set<String> rules = PreferenceManager.getDefaultSharedPreferences(app).getStringSet("forward_rules", null);
        // A rule reads "from=>to": here the fsc host is forwarded to the hotel server's base URL.
        assertTrue(rules.toString(), rules.contains("https://fsc.example/=>" + hotelApi.baseUrl()));
        Map<String, String> query = new HashMap<>();
        query.put("name", "");
        query.put("offset", "0");
        query.put("limit", "10");
        // The request goes through the app's own client, and toBlocking().first() waits for the
        // first answer; a non-empty page of hotels shows that the forward reached the hotel
        // server.
        HotelListResult result = (HotelListResult) FscRetrofitProvider.getInstance(app).getHotelSearchRequest(query).toBlocking().first();
        assertNotNull(result.getPaging());
        assertTrue(result.getData().size() > 0);
    }

    @Test
    public void aPullToRefreshEndsOnceTheRulesHaveReloaded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("forward_rules", debugApi.forwardRules()).commit();
        TopstarForwardRuleActivity activity = Screens.open("mtstar://debug.example/mtstar/forward_rule", TopstarForwardRuleActivity.class);
        Screens.find(activity, "fsc.example");
        PullToRefreshListView list = Screens.find(activity.getWindow().getDecorView(), PullToRefreshListView.class);

        // The pull has to be accepted, or the refresh being waited for below would never start.
        assertTrue(list.performPull());
        // The refresh ends once the rules have reloaded, so this waits, while still driving the
        // activity, until the list stops refreshing.
        Screens.waitUntil(activity, () -> !list.isRefreshing());
        assertFalse(list.isRefreshing());
        // After the reload the "fsc.example" row has to be shown again.
        Screens.find(activity, "fsc.example");
    }
}
