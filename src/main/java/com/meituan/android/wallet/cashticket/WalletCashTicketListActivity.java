/*
 * Screen that hosts the cash ticket list: createContentFragment supplies a new
 * CashTicketListFragment as its content, and onCreate adds nothing to the base class's setup. As
 * in the other classes here, each method first offers the call to PatchProxy when changeRedirect
 * is set and runs its own body only otherwise.
 */
package com.meituan.android.wallet.cashticket;

import android.os.Bundle;

import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WalletCashTicketListActivity extends PayBaseFragmentActivity {

    /* 补丁方法 */
    public static ChangeQuickRedirect changeRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch handles this method, super.onCreate is not called here at all.
        if (changeRedirect != null && PatchProxy.isSupport(new Object[] { savedInstanceState }, this, changeRedirect, false, 5856)) {
            PatchProxy.accessDispatchVoid(new Object[] { savedInstanceState }, this, changeRedirect, false, 5856);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public final BasePayFragment createContentFragment() {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 5857)) {
            return (BasePayFragment) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 5857);
        } else {
            // A fresh fragment on each call; it starts loading its first page on its own in
            // onActivityCreated.
            return new CashTicketListFragment();
        }
    }
}
