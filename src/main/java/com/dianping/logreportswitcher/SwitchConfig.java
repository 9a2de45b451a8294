/*
 * Holds the process-wide context and app info in a singleton and answers, from stored preferences,
 * whether a log type is switched on and whether enough time has passed to fetch config again; both
 * fall back to defaults when no context is set.
 */
package com.dianping.logreportswitcher;

import android.content.Context;
import android.content.SharedPreferences;

import com.dianping.logreportswitcher.utils.ConfigStore;
import com.meituan.robust.ChangeQuickRedirect;

public final class SwitchConfig {
    public static ChangeQuickRedirect patchRedirect;
    public Context context;
    public AppInfo appInfo;


    private SwitchConfig() {
    }

    public static final class SingletonHolder {
        public static final SwitchConfig INSTANCE = new SwitchConfig();

        private SingletonHolder() {
        }
    }

    // Debug logging stays on until app info has been set.
    public final boolean isEnabled() {
        return appInfo == null;
    }

    public final Context getContext() {
        if (context == null) {
            return null;
        }
        return context.getApplicationContext();
    }

    /**
     * Names outside LogTypes give false; known names default to true when nothing is stored for
     * them.
     */
    public final boolean isTypeEnabled(String type) {
        if (!LogTypes.types.contains(type)) {
            Logger.logError("LogReportSwitcher", "illegal type:" + type);
            return false;
        }
        SharedPreferences preferences = ConfigStore.getPreferences();
        return preferences == null || preferences.getBoolean(type, true);
    }

    public synchronized boolean shouldRequestConfig(Context context) {
        long nowTime = System.currentTimeMillis();
        SharedPreferences preferences = ConfigStore.getPreferences();
        long cacheTime = preferences == null ? 0 : preferences.getLong(ConfigStore.CONFIG_MODIFIED_TIME_KEY, 0);
        long minTime = nowTime - cacheTime;
        preferences = ConfigStore.getPreferences();
        long netConfigMinTime = preferences == null ? 5 * 60 * 1000
                : preferences.getLong(ConfigStore.CFG_REQ_INTERVAL_KEY, 5 * 60 * 1000);
        // Example: last fetch at 1,000,000 ms and now 1,200,000 ms gives 200,000, under the
        // default 300,000, so false; with no saved time the elapsed value is the whole clock, so
        // true.
        return minTime >= netConfigMinTime;
    }
}
