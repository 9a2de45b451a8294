/*
 * On each broadcast it receives, drops the cached time_offset from the "status" preferences and
 * calls NtpTimeSync.init to measure again. Removing the key first means init does not reload the
 * old value, while the in-memory offset stays as it was until the new round or the HTTP fallback
 * replaces it.
 */
package com.meituan.android.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.time.utils.SharedPreferencesUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimeChangeReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 11264)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, changeQuickRedirect, false, 11264);
            return;
        }
        SharedPreferencesUtils.applyEdit(context.getSharedPreferences("status", Context.MODE_PRIVATE).edit()
                .remove("time_offset"));

        NtpTimeSync.init(context);
    }
}
