package com.meituan.android.common.standin;

import android.content.Context;
import android.preference.PreferenceManager;

import com.dianping.monitor.ReportStandInServer;

import java.util.HashSet;
import java.util.Set;

/** Starts the report and infra stand-ins and points the app's forward rules at them. */
public final class StandIns {
    public final ReportStandInServer report = ReportStandInServer.start();
    public final InfraStandInServer infra = InfraStandInServer.start();

    public StandIns(Context context) {
        Set<String> rules = new HashSet<>(report.forwardRules());
        rules.addAll(infra.forwardRules());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet("forward_rules", rules).commit();
    }

    /** An Apache client over OkHttp that applies the forward rules, like the app's NetModule client. */
    public static org.apache.http.client.HttpClient httpClient(final Context context) {
        com.squareup.okhttp.OkHttpClient client = new com.squareup.okhttp.OkHttpClient();
        client.interceptors().add(chain -> chain.proceed(chain.request().newBuilder()
                .url(com.meituan.android.common.utils.ForwardRules.apply(context, chain.request().urlString())).build()));
        return new com.squareup.okhttp.apache.OkApacheClient(client);
    }

    public void stop() {
        report.stop();
        infra.stop();
    }

    /** Waits up to 10 s for a condition checked by the caller. */
    public static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (condition.call()) {
                return;
            }
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }
}
