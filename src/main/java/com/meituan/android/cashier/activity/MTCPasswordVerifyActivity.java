/*
 * Shows the password input screen as this activity's content fragment, with the action bar hidden
 * and a translucent window background; both methods defer to PatchProxy when the static redirect
 * claims them.
 */
package com.meituan.android.cashier.activity;

import android.os.Bundle;

import com.meituan.android.cashier.CashierResource;
import com.meituan.android.cashier.fragment.PasswordInputFragment;
import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTCPasswordVerifyActivity extends PayBaseFragmentActivity {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // When the redirect is set and PatchProxy.isSupport accepts the arguments with number 353,
        // the whole body, including super.onCreate, is skipped and accessDispatchVoid runs
        // instead.
        if (!(quickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 353))) {
            super.onCreate(savedInstanceState);
            getSupportActionBar().hide();
            getWindow().setBackgroundDrawableResource(CashierResource.CashierDrawableRes.cashier__translucent);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 353);
        }

    }

    @Override
    public final BasePayFragment createContentFragment() {
        if (!(quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 354))) {
            // A new fragment is built on each call rather than a cached one being returned.
            return new PasswordInputFragment();
        } else {
            return (BasePayFragment)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 354);
        }

    }
}
