/*
 * Hosts the common detail screen: it reads an object id, object type and business type from the
 * launching intent, keeps them in fields and builds a CommonDetailFragment from them as its
 * content. The same three values are written to the saved-state bundle under the keys used for the
 * intent extras.
 */
package com.meituan.android.wallet.detail.commonDetail;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonDetailActivity extends PayBaseFragmentActivity {
    /**
     * When set, each method first asks PatchProxy whether to hand the call to it, and if so
     * returns that result in place of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private long objId;
    private int objType;
    private int businessType;

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 5793)) {
            PatchProxy.accessDispatchVoid(new Object[]{bundle}, this, changeQuickRedirect, false, 5793);
            return;
        }
        super.onSaveInstanceState(bundle);
        bundle.putLong("objId", objId);
        bundle.putInt("objType", objType);
        bundle.putInt("businessType", businessType);
    }

    @Override
    public final BasePayFragment createContentFragment() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5794)) {
            return (BasePayFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5794);
        }
        Intent intent = getIntent();
        // Missing extras fall back to 0, which the fragment sends on unchanged in its request.
        objId = intent.getLongExtra("objId", 0);
        objType = intent.getIntExtra("objType", 0);
        businessType = intent.getIntExtra("businessType", 0);
        return CommonDetailFragment.newInstance(objId, objType, businessType);
    }
}
