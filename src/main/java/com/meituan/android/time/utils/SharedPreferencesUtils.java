/*
 * Wraps Editor.apply, which updates the in-memory preferences at once and writes to disk later.
 */
package com.meituan.android.time.utils;

import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    /** Writes the edit in the background. */
    public static void applyEdit(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
