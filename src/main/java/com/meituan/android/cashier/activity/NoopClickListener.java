/*
 * Shared do-nothing dialog click listener. getInstance always returns the single instance built
 * when the class loads, and it never consults the redirect.
 */
package com.meituan.android.cashier.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NoopClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final NoopClickListener INSTANCE = new NoopClickListener();

    private NoopClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
                              final int which) {
        // With no redirect installed the click is ignored; with one, the redirect receives the
        // dialog and button index.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 363)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 363);
        }
    }
}
