package com.sankuai.topstar.app;

import android.content.Context;
import android.preference.PreferenceManager;
import com.dianping.monitor.ReportStandInServer;
import com.meituan.android.common.standin.InfraStandInServer;
import com.meituan.android.paycommon.lib.PayStubServer;
import com.meituan.passport.stub.PassportStubServer;
import com.meituan.topstar.library.debug.DebugApiServer;
import com.meituan.topstar.library.web.H5StandInServer;
import com.sankuai.topstar.stubs.HotelApiServer;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Starts the local stand-in servers from stubs/ (once per JVM) and points the app at them through the app's own
 * debug setting, the forward rules ("fromPrefix=>toPrefix" entries in the default preferences' string set
 * "forward_rules"), written into the given context's preferences on every call.
 */
public final class StandIns {
    private static HotelApiServer hotelApi;
    private static ReportStandInServer reports;
    private static InfraStandInServer infra;
    private static H5StandInServer h5;
    private static PassportStubServer passport;
    private static PayStubServer pay;
    private static DebugApiServer debug;
    private static Set<String> rules;

    private StandIns() {
    }

    public static void startAndPointAppAtThem(Context context) throws IOException {
        // hotelApi doubles as the started marker. Only stopAll clears it, so after a stop every
        // field and the rule set are rebuilt together. Later calls in the same JVM skip straight
        // to the preference write.
        if (hotelApi == null) {
            hotelApi = HotelApiServer.start();
            reports = ReportStandInServer.start();
            infra = InfraStandInServer.start();
            h5 = H5StandInServer.start();
            passport = PassportStubServer.start();
            pay = PayStubServer.start();
            rules = new HashSet<>();
            rules.addAll(hotelApi.forwardRules());
            rules.addAll(reports.forwardRules());
            rules.addAll(infra.forwardRules());
            rules.addAll(h5.forwardRules());
            rules.addAll(passport.forwardRules());
            rules.addAll(pay.forwardRules());
            // The debug server starts last and gets a copy of the other six servers' rules.
            // Because it is a copy, the set it holds does not grow when its own rules are merged
            // on the next line.
            debug = DebugApiServer.start(new HashSet<>(rules));
            rules.addAll(debug.forwardRules());
        }
        // commit writes synchronously, so the rules are stored before this method returns and
        // before the caller sends anything.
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

    public static PassportStubServer passport() {
        return passport;
    }

    public static PayStubServer pay() {
        return pay;
    }

    public static void stopAll() {
        if (hotelApi == null) {
            return;
        }
        hotelApi.stop();
        reports.stop();
        infra.stop();
        h5.stop();
        passport.stop();
        pay.stop();
        debug.stop();
        hotelApi = null;
    }
}
