/*
 * Hosts the pay password change flow. onCreate sets the action bar title, and
 * createContentFragment returns a new ModifyPasswordFragment, which then drives the steps and
 * updates the title as it goes.
 */
package com.meituan.android.paycommon.lib.paypassword.modifypassword;

import android.os.Bundle;

import com.meituan.android.pay.PayResourceIds.StringRes;
import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 修改支付密码
 */
public class ModifyPasswordActivity extends PayBaseFragmentActivity {
	public static ChangeQuickRedirect quickRedirect;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 2127)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 2127);
            return;
        }
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(StringRes.paycommon__password_modify_password_title);
	}

	/**
	 * This method is final and builds a new fragment instance on each call.
	 */
	@Override
	public final BasePayFragment createContentFragment() {
		if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2128)) {
			return (BasePayFragment) PatchProxy.accessDispatch(new Object[0], this, quickRedirect,
                    false, 2128);
		}
		return new ModifyPasswordFragment();
	}

}
