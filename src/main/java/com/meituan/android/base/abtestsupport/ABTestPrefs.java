/*
 * Reads and writes the A/B test developer settings in the private "status" SharedPreferences file:
 * the overrides map as Gson JSON under abtest_dev_config_pref, and the switch as an int under
 * abtest_setting_switcher_pref. saveOverrides, loadOverrides and saveSwitch are synchronized on
 * the class; loadSwitch is not.
 */
package com.meituan.android.base.abtestsupport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.Map;

public final class ABTestPrefs {
    public static ChangeQuickRedirect changeQuickRedirect;

    ABTestPrefs() {
    }
    /**
     * A generic type token is needed because Gson cannot learn Map<String, String> from a class
     * literal.
     */
    private static final Type mapType = new TypeToken<Map<String, String>>() {
    }.getType();
    public static synchronized void saveOverrides(Context context, Map<String, String> overrides) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, overrides}, null, changeQuickRedirect, true, 6540)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, overrides}, null, changeQuickRedirect, true, 6540);
            return;
        }
        // A null map is ignored and leaves the stored JSON unchanged.
        if (overrides != null) {
            SharedPreferences prefs = context.getSharedPreferences("status", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            Gson gson = new Gson();
            // The whole map replaces the stored JSON each time, so keys removed from the map also
            // disappear from storage.
            editor.putString("abtest_dev_config_pref", gson.toJson(overrides));
            commitEditor(editor);
        }
    }

    public static synchronized Map<String, String> loadOverrides(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 6541)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 6541);
        }
        SharedPreferences prefs = context.getSharedPreferences("status", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Can return null when nothing usable is stored; the activity treats that as first launch,
        // and ABTestStrategyStore then returns null.
        return gson.fromJson(prefs.getString("abtest_dev_config_pref", ""), mapType);
    }

    public static synchronized void saveSwitch(Context context, int status) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, new Integer(status)}, null, changeQuickRedirect, true, 6542)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, new Integer(status)}, null, changeQuickRedirect, true, 6542);
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("status", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("abtest_setting_switcher_pref", status);
        commitEditor(editor);
    }

    public static int loadSwitch(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 6543)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 6543);
        }
        // A null context gives 0, the same as a missing key, so callers fall into the 0 branch.
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("status", Context.MODE_PRIVATE);
            return prefs.getInt("abtest_setting_switcher_pref", 0);
        }
        return 0;
    }

    @SuppressLint("NewApi")
    private static void commitEditor(SharedPreferences.Editor editor) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{editor}, null, changeQuickRedirect, true, 6544)) {
            PatchProxy.accessDispatchVoid(new Object[]{editor}, null, changeQuickRedirect, true, 6544);
            return;
        }
        // apply() exists from API 9 and writes to disk in the background, while older versions
        // fall back to the blocking commit(). Both update the in-memory values before returning,
        // so a load right after a save sees the new data.
        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

}
