/*
 * Holds the stored union id for the whole process, reading and writing one string in private
 * shared preferences.
 */
package com.meituan.android.common.unionid;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the union id in the "unionid" preferences. */
public class UnionIdSharedPref {
    private static UnionIdSharedPref sInstance;

    private final SharedPreferences prefs;

    public static synchronized UnionIdSharedPref getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept so the singleton does not hold an activity alive.
            sInstance = new UnionIdSharedPref(context.getApplicationContext());
        }
        return sInstance;
    }

    private UnionIdSharedPref(Context context) {
        prefs = context.getSharedPreferences("unionid", Context.MODE_PRIVATE);
    }

    public String getUnionId() {
        // An id that was never stored reads as "".
        return prefs.getString("unionid", "");
    }

    public void setUnionId(String unionId) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following getUnionId already sees the new id.
        prefs.edit().putString("unionid", unionId).apply();
    }
}
