/*
 * Hosts WithdrawListFragment as the content of a fragment activity, and onCreate only defers to
 * the superclass. Both methods first hand off to PatchProxy when patchRedirect is set and supports
 * their index.
 */
package com.meituan.android.wallet.withdrawlist;

import android.os.Bundle;

import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WithdrawalListActivity extends PayBaseFragmentActivity {
    public static ChangeQuickRedirect patchRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 5742)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 5742);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public final BasePayFragment createContentFragment() {
        // Each call returns a new WithdrawListFragment rather than a stored one.
        return patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5743) ? (BasePayFragment) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5743) : new WithdrawListFragment();
    }
}
