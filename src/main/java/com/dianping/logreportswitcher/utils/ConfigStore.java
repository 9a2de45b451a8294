/*
 * Wraps one private SharedPreferences file for the switcher, reached through the context held by
 * SwitchConfig. Until that context is set, getPreferences returns null and both writers do
 * nothing, so early writes are lost rather than failing.
 */
package com.dianping.logreportswitcher.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dianping.logreportswitcher.SwitchConfig;
import com.meituan.robust.ChangeQuickRedirect;

public final class ConfigStore {
    public static ChangeQuickRedirect patchRedirect;
    private static final String CONFIG_NAME = "logreportswitcher.config";
    public static final String HERTZ_CONFIG_KEY = "hertz_config_key";
    public static final String CONFIG_MODIFIED_TIME_KEY = "config_modified_time_key";
    public static final String SAMPLE_CONFIG_KEY = "sample_config_key";
    public static final String CFG_REQ_INTERVAL_KEY = "cfg_req_interval_key";

    /**
     * apply writes asynchronously, so the value is visible in memory at once but may not yet be on
     * disk.
     */
    public static void putString(String key, String value) {
        SharedPreferences config = getPreferences();
        if (config != null) {
            config.edit()
                .putString(key, value)
                .apply();
        }
    }

    public static void putLong(String key, long value) {
        SharedPreferences config = getPreferences();
        if (config != null) {
            config.edit()
                    .putLong(key, value)
                    .apply();
        }
    }

    /**
     * Opens the file on each call through the application context, so every caller sees the same
     * file.
     */
    public static SharedPreferences getPreferences() {
        return SwitchConfig.SingletonHolder.INSTANCE.getContext() == null ?
                null : SwitchConfig.SingletonHolder.INSTANCE.getContext()
                        .getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }
}
