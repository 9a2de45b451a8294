/*
 * Gives every caller the same private SharedPreferences file, sdk_data_set, so values written in
 * one place are read back in another.
 */
package com.meituan.android.pay.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SdkPrefs {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static SharedPreferences getSdkPreferences(final Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 4414)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 4414);
        }
        // MODE_PRIVATE limits the file to this app, and Android returns the same instance for the
        // same name within a process.
        return context.getSharedPreferences("sdk_data_set", Context.MODE_PRIVATE);
    }
}
