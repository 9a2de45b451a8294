/*
 * Click handler holding only a WalletActivity; each click passes the clicked view to
 * WalletActivity.access$2400.
 */
package com.meituan.android.wallet.index;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WalletBannerClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final WalletActivity activity;

    WalletBannerClickListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A supported patch replaces the whole click handling, including the forward below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 6039)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 6039);
            return;
        }
        WalletActivity.access$2400(this.activity, v);
    }


}
