/*
 * Runnable that calls WalletActivity.access$2600 on the activity passed to create when it runs;
 * the constructor is private, so create is the only way to build one.
 */
package com.meituan.android.wallet.index;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WalletActionRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final WalletActivity activity;

    private WalletActionRunnable(WalletActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(WalletActivity activity) {
        // A patched create may hand back any Runnable, which is why the factory returns Runnable
        // rather than WalletActionRunnable.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 6045)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, 6045);
        }
        return new WalletActionRunnable(activity);
    }

    @Override
    public void run() {
        // Either the patched body or the activity call runs, never both.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6044)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6044);
        } else {
            WalletActivity.access$2600(this.activity);
        }
    }
}
