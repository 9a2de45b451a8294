/*
 * Stand-in for the closed UnionPay plugin (UPPayAssistEx): a(activity, spId, sysProvider, orderInfo,
 * mode) starts a payment and returns 0 when the plugin ran, -1 when it is not installed. The plugin
 * is not on this device: always -1, nothing is paid.
 */
package com.unionpay;

import android.app.Activity;

public final class a_2 {

    private a_2() {
    }

    public static int a(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }
}
