/*
 * Runnable with one eagerly built, shared instance that keeps no activity reference, because
 * running it calls the static WalletActivity.access$2300.
 */
package com.meituan.android.wallet.index;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WalletRefreshTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final WalletRefreshTask INSTANCE = new WalletRefreshTask();

    private WalletRefreshTask() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        // A supported patch runs in place of the static call.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6104)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6104);
        } else {
            WalletActivity.access$2300();
        }
    }
}
