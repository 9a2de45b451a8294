/*
 * Fills the base fragment activity with the balance list.
 */
package com.meituan.android.wallet.balancelist;

import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;

/**
 * Host activity of the balance records list; its only content is a BalanceListFragment.
 */
public class BalanceDetailActivity extends PayBaseFragmentActivity {

    @Override
    public final BasePayFragment createContentFragment() {
        // Returns a new fragment instance on every call rather than a cached one.
        return BalanceListFragment.newInstance();
    }
}
