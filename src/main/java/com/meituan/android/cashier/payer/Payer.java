/*
 * Base for the payment strategies. Each subclass implements pay for one channel. startWebPage is a
 * shared helper that opens MTCPayWebActivity with id, title and url extras under request code 23.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;
import android.content.Intent;

import com.meituan.android.cashier.activity.MTCPayWebActivity;
import com.meituan.android.cashier.model.params.DirectPayParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class Payer {

    /**
     * Hot-patch hook for startWebPage. Subclasses declare their own separately named hooks for
     * pay.
     */
    public static ChangeQuickRedirect patchRedirect;

    public abstract void pay(Activity activity, DirectPayParams payParams, String payInfo);

    protected static void startWebPage(Activity activity, String id, String title, String url) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{activity, id, title, url}, null, patchRedirect, true, 413)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, id, title, url}, null, patchRedirect, true, 413);
            return;
        }
        Intent intent = new Intent(activity, MTCPayWebActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // Request code 23 lets onActivityResult tell web results apart from NativePayer's code 13.
        activity.startActivityForResult(intent, 23);
    }
}
