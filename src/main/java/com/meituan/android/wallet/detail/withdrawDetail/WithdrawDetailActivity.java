/*
 * Hosts the withdrawal detail screen: onCreate sets the action bar title from a string resource,
 * and createContentFragment reads the object id from the launching intent and passes it to
 * WithdrawDetailFragment.newInstance. The id is held in a field and written to the saved-state
 * bundle under the same key as the intent extra.
 */
package com.meituan.android.wallet.detail.withdrawDetail;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WithdrawDetailActivity extends PayBaseFragmentActivity {
    /**
     * When set, each method first asks PatchProxy whether to take the call and, if so, skips its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private long objId;

    @Override
    public void onCreate(Bundle bundle) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 5763)) {
            PatchProxy.accessDispatchVoid(new Object[]{bundle}, this, changeQuickRedirect, false, 5763);
            return;
        }
        super.onCreate(bundle);
        getSupportActionBar().setTitle(this.getString(R.string.wallet__withdraw_detail_title));
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 5764)) {
            PatchProxy.accessDispatchVoid(new Object[]{bundle}, this, changeQuickRedirect, false, 5764);
            return;
        }
        super.onSaveInstanceState(bundle);
        bundle.putLong("objId", objId);
    }

    @Override
    public final BasePayFragment createContentFragment() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5765)) {
            return (BasePayFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5765);
        }
        Intent intent = getIntent();
        // A missing extra yields 0, which is passed on as the id.
        objId = intent.getLongExtra("objId", 0);
        return WithdrawDetailFragment.newInstance(objId);
    }
}
