/*
 * Hides the on-screen keyboard: hideKeyboard takes the window token of the activity's focused view
 * and passes it to hideSoftInput, which asks the input method service to close the keyboard for
 * that window.
 */
package com.meituan.android.pay.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class KeyboardUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void hideKeyboard(Activity activity) {
        // When changeQuickRedirect is set and PatchProxy reports support for this method, the call
        // goes to PatchProxy and the local body is skipped; every method in these files starts
        // with this check.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 4373)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, null, changeQuickRedirect, true, 4373);
        } else if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            hideSoftInput(activity, activity.getCurrentFocus().getWindowToken());
        }
    }

    public static void hideSoftInput(Context context, IBinder iBinder) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, iBinder}, null, changeQuickRedirect, true, 4375)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, iBinder}, null, changeQuickRedirect, true, 4375);
        } else {
            ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(iBinder, 0);
        }
    }
}
