/*
 * Hosts SetPasswordFragment as the content of a base fragment activity. The screen title comes
 * from the "processInfo" extra that PayActivity.showSetPasswordActivity puts in, and no other
 * input is read.
 */
package com.meituan.android.pay.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.pay.PayResourceIds;
import com.meituan.android.pay.fragment.SetPasswordFragment;
import com.meituan.android.pay.model.bean.SetPasswordInfo;
import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 设置密码界面
 */
public class SetPasswordActivity extends PayBaseFragmentActivity {
    /**
     * Static redirect hook; while it is null, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4757)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4757);
            return;
        }
        super.onCreate(savedInstanceState);
        setTitle(getTitleName());
    }

    @Override
    public final BasePayFragment createContentFragment() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4758)) {
            return (BasePayFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4758);
        }
        // A new fragment is created on each call; its contents come from the fragment itself, not
        // from this activity.
        return new SetPasswordFragment();
    }

    /**
     * Returns the SetPasswordInfo stored under "processInfo", or null when the intent lacks that
     * extra.
     */
    public final SetPasswordInfo getContentFragment() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4760)) {
            return (SetPasswordInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4760);
        }
        return (SetPasswordInfo) getIntent().getSerializableExtra("processInfo");
    }

    /**
     * Uses the info's pageTitle when the extra is present and the title is non-empty. A missing
     * extra or an empty title falls back to the default set-password string; for example,
     * pageTitle "" yields the default.
     */
    private String getTitleName() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4759)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4759);
        }
        if (getIntent().getSerializableExtra("processInfo") == null
                || TextUtils.isEmpty(((SetPasswordInfo) getIntent().getSerializableExtra("processInfo")).pageTitle)) {
            return getString(PayResourceIds.StringRes.mpay__title_set_password);
        } else {
            return ((SetPasswordInfo) getIntent().getSerializableExtra("processInfo")).pageTitle;
        }
    }
}
