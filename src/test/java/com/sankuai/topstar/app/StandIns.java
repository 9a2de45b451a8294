package com.sankuai.topstar.app;

import android.content.Context;
import android.preference.PreferenceManager;
import com.dianping.monitor.ReportStandInServer;
import com.meituan.android.common.standin.InfraStandInServer;
import com.meituan.topstar.library.web.H5StandInServer;
import com.sankuai.topstar.stubs.HotelApiServer;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Starts the local stand-in servers from stubs/ and points the app at them through the app's own debug setting,
 * the forward rules ("fromPrefix=>toPrefix" entries in the default preferences' string set "forward_rules").
 */
public final class StandIns {
    private static HotelApiServer hotelApi;
    private static ReportStandInServer reports;
    private static InfraStandInServer infra;
    private static H5StandInServer h5;

    private StandIns() {
    }

    public static void startAndPointAppAtThem(Context context) throws IOException {
        hotelApi = HotelApiServer.start();
        reports = ReportStandInServer.start();
        infra = InfraStandInServer.start();
        h5 = H5StandInServer.start();
        Set<String> rules = new HashSet<>();
        rules.addAll(hotelApi.forwardRules());
        rules.addAll(reports.forwardRules());
        rules.addAll(infra.forwardRules());
        rules.addAll(h5.forwardRules());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet("forward_rules", rules).commit();
    }

    public static HotelApiServer hotelApi() {
        return hotelApi;
    }

    public static ReportStandInServer reports() {
        return reports;
    }

    public static InfraStandInServer infra() {
        return infra;
    }

    public static void stopAll() {
        hotelApi.stop();
        reports.stop();
        infra.stop();
        h5.stop();
    }
}
