/*
 * Shows the pay password management screen, which has two entries. onCreate sets the layout and
 * title and registers the activity as the click listener of both views. onClick routes by view id:
 * retrieve opens RetrievePasswordActivity and modify opens ModifyPasswordActivity.
 */
package com.meituan.android.paycommon.lib.paypassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.android.pay.PayResourceIds.IdRes;
import com.meituan.android.pay.PayResourceIds.LayoutRes;
import com.meituan.android.pay.PayResourceIds.StringRes;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.paypassword.modifypassword.ModifyPasswordActivity;
import com.meituan.android.paycommon.lib.paypassword.retrievepassword.RetrievePasswordActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 支付密码管理
 */
public class PayPasswordIndexActivity extends PayBaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 2099)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 2099);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.paycommon__password_index);
        getSupportActionBar().setTitle(StringRes.paycommon__password_index_title);

        // Both ids must exist in the layout that was just set, or findViewById returns null and
        // this line throws a NullPointerException.
        findViewById(IdRes.retrieve_password).setOnClickListener(this);
        findViewById(IdRes.modify_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 2100)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, quickRedirect, false, 2100);
            return;
        }
        // Any view id other than these two is ignored.
        if (v.getId() == IdRes.retrieve_password) {
            startActivity(new Intent(PayPasswordIndexActivity.this, RetrievePasswordActivity.class));
        } else if (v.getId() == IdRes.modify_password) {
            startActivity(new Intent(PayPasswordIndexActivity.this, ModifyPasswordActivity.class));
        }
    }

}
