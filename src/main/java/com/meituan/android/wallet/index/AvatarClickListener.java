/*
 * Click handler that hands a tap to WalletActivity.access$2000, passing the WalletActivity and
 * UserInfo given at construction along with the tapped view.
 */
package com.meituan.android.wallet.index;

import android.view.View;

import com.meituan.android.wallet.index.bean.UserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AvatarClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final WalletActivity activity;
    private final UserInfo userInfo;

    AvatarClickListener(WalletActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        // When a redirect is installed and PatchProxy reports support for this method, the patched
        // body handles the click and the forward below is skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 6089)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 6089);
            return;
        }
        WalletActivity.access$2000(this.activity, this.userInfo, v);
    }

}
