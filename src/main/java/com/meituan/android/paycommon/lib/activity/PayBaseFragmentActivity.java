/*
 * Hosts one BasePayFragment in the content container of a fixed layout, and the current fragment
 * is always tagged "content". On first creation it shows the fragment built by the subclass's
 * createContentFragment, and later fragments replace it through showFragment, optionally on the
 * back stack. The back key first offers the current content fragment a chance to consume it. Its
 * own redirect field, changeQuickRedirect4, is checked the same way the parent checks
 * changeQuickRedirect.
 */
package com.meituan.android.paycommon.lib.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.meituan.android.pay.PayResourceIds.IdRes;
import com.meituan.android.pay.PayResourceIds.LayoutRes;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class PayBaseFragmentActivity extends PayBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect4 != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect4, false, 2007)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect4, false, 2007);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.paycommon__activity_base_fragment);
        // When the fragment manager has restored the tagged fragment, for example after a
        // configuration change, a new one is not created, which avoids a duplicate.
        if (getContentFragment() == null) {
            showFragment(createContentFragment(), false);
        }
    }

    public abstract BasePayFragment createContentFragment();

    private BasePayFragment getContentFragment() {
        return changeQuickRedirect4 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect4, false, 2008) ? (BasePayFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect4, false, 2008) : (BasePayFragment) getSupportFragmentManager().findFragmentByTag("content");
    }

    public final void showFragment(final BasePayFragment fragment, boolean addToBackStack) {
        if (changeQuickRedirect4 != null && PatchProxy.isSupport(new Object[]{fragment, new Boolean(addToBackStack)}, this, changeQuickRedirect4, false, 2009)) {
            PatchProxy.accessDispatchVoid(new Object[]{fragment, new Boolean(addToBackStack)}, this, changeQuickRedirect4, false, 2009);
            return;
        }
        // Reusing the "content" tag keeps getContentFragment pointing at whichever fragment was
        // shown last.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(IdRes.content, fragment, "content");
        (addToBackStack ? transaction.addToBackStack(null) : transaction).commit();
    }

    @Override
    public void onBackPressed() {
        if (changeQuickRedirect4 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect4, false, 2010)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect4, false, 2010);
            return;
        }
        BasePayFragment fragment = getContentFragment();
        // The default back handling runs only when there is no content fragment or it declines to
        // intercept.
        if (fragment == null || !fragment.shouldInterceptBack()) {
            super.onBackPressed();
        }
    }
}
