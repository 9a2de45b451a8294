/*
 * Click handler that forwards each tap, with its stored WalletActivity and UserInfo plus the
 * clicked view, to WalletActivity.access$1900.
 */
package com.meituan.android.wallet.index;

import android.view.View;

import com.meituan.android.wallet.index.bean.UserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserInfoClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final WalletActivity activity;
    private final UserInfo userInfo;

    UserInfoClickListener(WalletActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        // A supported patch takes over the whole click, so the forward below runs only when no
        // patch applies to this method.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 6099)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 6099);
            return;
        }
        WalletActivity.access$1900(this.activity, this.userInfo, v);
    }
}
