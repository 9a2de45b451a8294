/*
 * Hosts SetNoPassPayFragment, handing it the NopassPayInfo passed in the launching intent under
 * "data", and may show a success dialog through ShowSuccessRunnable.
 */
package com.meituan.android.wallet.paymanager;

import android.os.Bundle;

import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.android.wallet.paymanager.bean.NopassPayInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SetNoPassPayActivity extends PayBaseFragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private so ShowSuccessRunnable can read successGuide from it; it is assigned only in
     * createContentFragment.
     */
    NopassPayInfo noPassInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5699)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5699);
        } else {
            super.onCreate(savedInstanceState);
            // The dialog is queued only if createContentFragment has already stored info that has
            // a successGuide. ShowSuccessRunnable reads successGuide without its own null check,
            // so this guard is what keeps that value non-null.
            if (noPassInfo != null && noPassInfo.successGuide != null) {
                // Show the success dialog once the decor view has been attached.
                getWindow().getDecorView().post(ShowSuccessRunnable.create(this));
            }
        }
    }

    @Override
    public final BasePayFragment createContentFragment() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5700)) {
            return (BasePayFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5700);
        } else {
            getSupportActionBar().setTitle(getString(R.string.wallet__title_activity_set_no_pass_pay));
            // getSerializableExtra returns null when the intent has no "data" extra, and that null
            // then reaches both noPassInfo and SetNoPassPayFragment.newInstance.
            noPassInfo = (NopassPayInfo) getIntent().getSerializableExtra("data");
            return SetNoPassPayFragment.newInstance(noPassInfo);
        }
    }
}
