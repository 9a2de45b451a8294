package com.meituan.android.paycommon.lib;

import android.app.Application;
import android.os.Looper;

import com.meituan.android.common.analyse.MtAnalyzer;
import com.meituan.android.common.analyse.mtanalyse.DefaultAnalyzerFactory;
import com.meituan.android.paycommon.lib.config.MTPayConfig;
import com.meituan.passport.UserManager;
import com.sankuai.topstar.app.StandIns;
import com.sankuai.topstar.app.pay.AppCashierConfig;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the pay tests: starts the stand-ins (the pay server among them), points the app at them
 * through its forward rules, and gives the pay area the app's configuration as the app does at start.
 */
public final class PayStandIns {

    private PayStandIns() {
    }

    public static PayStubServer start(Application app) throws IOException {
        StandIns.startAndPointAppAtThem(app);
        PayStubServer server = StandIns.pay();
        AppCashierConfig config = new AppCashierConfig(app, UserManager.getInstance(app));
        MTPayConfig.config(config);
        MtAnalyzer.init(app, new DefaultAnalyzerFactory(config.httpClient));
        return server;
    }

    public static void stop(PayStubServer server) {
        StandIns.stopAll();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests run on worker threads). */
    public static void waitFor(PayStubServer server, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        StringBuilder paths = new StringBuilder();
        for (PayStubServer.Received r : server.received()) {
            paths.append(' ').append(r.path);
        }
        throw new AssertionError("timed out; the pay server got:" + paths);
    }
}
