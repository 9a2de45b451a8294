/*
 * getInstance builds a fresh wrapper on every call, with no caching here; Android itself hands
 * back the same SharedPreferences object for a given name within one process.
 */
package com.meituan.topstar.library.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * One private preferences file by name; callers read and write its preferences directly.
 */
public final class PreferenceHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SharedPreferences preferences;

    private PreferenceHelper(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context, String name) {
        return new PreferenceHelper(context, name);
    }
}
