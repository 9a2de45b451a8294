/*
 * Answers which strategy an A/B test key uses. The stored strategies are parsed once, at
 * construction, from the abtest_client JSON in the "status" preferences. The developer switch, by
 * contrast, is read on every lookup: with the switch at 1 the answer comes from the overrides
 * saved by ABTestPrefs, otherwise from the parsed map.
 */
package com.meituan.android.base.abtestsupport;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.model.datarequest.abtest.ABTest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ABTestStrategyStore implements ABTestStrategy {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final Type strategyMapType = new TypeToken<Map<String, ABTest>>() {
    }
            .getType();

    private final String prefKey = "abtest_client";
    /**
     * Parsed at construction only; later writes to the stored JSON are not seen by this instance.
     */
    private Map<String, ABTest> strategies;
    private SharedPreferences prefs;
    private Gson gson;
    private List<Object> observers = new ArrayList<>();
    private Context context;


    ABTestStrategyStore(Context context) {
        prefs = context.getSharedPreferences("status", Context.MODE_PRIVATE);
        gson = new Gson();

        final String strategiesJson = prefs.getString(prefKey, "");
        strategies = gson.fromJson(strategiesJson, strategyMapType);
        // A null parse result is replaced by an empty map, so lookups simply miss.
        if (strategies == null) {
            strategies = new HashMap<>();
        }
        this.context = context;
    }

    @Override
    public final synchronized String getStrategy(String key) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 6516)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 6516);
        }
        int status = ABTestPrefs.loadSwitch(context);
        // Example: with switch 1 and saved overrides holding A for this key, the result is A even
        // if the parsed map has another value.
        if (status == 1) {
            return loadOverrideStrategy(key);
        }
        // A key that is missing, or mapped to null, gives null.
        if (strategies != null && strategies.containsKey(key)) {
            final ABTest abTest = strategies.get(key);
            return abTest != null ? abTest.getStrategy() : null;
        }
        return null;
    }

    private synchronized String loadOverrideStrategy(String key) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 6521)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 6521);
        }
        // Overrides are reloaded from preferences on each call, so edits saved by the config
        // screen take effect at once.
        Map<String, String> overrides = ABTestPrefs.loadOverrides(context);
        return overrides != null ? overrides.get(key) : null;
    }
}
