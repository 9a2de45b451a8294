package com.sankuai.topstar.app;

import android.content.Context;
import android.preference.PreferenceManager;
import com.dianping.monitor.ReportStandInServer;
import com.meituan.android.common.standin.InfraStandInServer;
import com.sankuai.topstar.stubs.HotelApiServer;
import java.util.HashSet;
import java.util.Set;

/**
 * Starts the local stand-in servers from stubs/ and points the app at them through the app's own debug setting,
 * the forward rules ("fromPrefix=>toPrefix" entries in the default preferences' string set "forward_rules").
 */
final class StandIns {
    private static HotelApiServer hotelApi;
    private static ReportStandInServer reports;
    private static InfraStandInServer infra;

    private StandIns() {
    }

    static void startAndPointAppAtThem(Context context) {
        hotelApi = HotelApiServer.start();
        reports = ReportStandInServer.start();
        infra = InfraStandInServer.start();
        Set<String> rules = new HashSet<>();
        rules.addAll(hotelApi.forwardRules());
        rules.addAll(reports.forwardRules());
        rules.addAll(infra.forwardRules());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet("forward_rules", rules).commit();
    }

    static void stopAll() {
        hotelApi.stop();
        reports.stop();
        infra.stop();
    }
}
