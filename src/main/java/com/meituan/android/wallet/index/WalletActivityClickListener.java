/*
 * Click handler holding only a WalletActivity; each click passes the clicked view to
 * WalletActivity.access$2100.
 */
package com.meituan.android.wallet.index;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WalletActivityClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final WalletActivity activity;

    WalletActivityClickListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If PatchProxy supports this method it handles the click and the forward below is
        // skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 6096)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 6096);
            return;
        }
        WalletActivity.access$2100(this.activity, v);
    }
}
