/*
 * Shows the result screen after a withdrawal, with a submit button that opens the withdrawal
 * record list and a menu item that closes the screen. Each overridden method first checks
 * patchRedirect. When it is set and PatchProxy supports that method's index, the call goes to
 * PatchProxy and the body below is skipped.
 */
package com.meituan.android.wallet.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.utils.ActivityUtils;
import com.meituan.android.wallet.withdrawlist.WithdrawalListActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WithdrawResultActivity extends PayBaseActivity implements View.OnClickListener{

    private Button submitButton;

    public static ChangeQuickRedirect patchRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 5809)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 5809);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.wallet__withdraw_result_activity);
            ActivityUtils.setupActionBar(this);

            submitButton = (Button) findViewById(R.id.withdraw_result_submit);
            submitButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 5810)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 5810);
        } else {
            if (v.getId() == R.id.withdraw_result_submit) {
                //查询提现记录
                startActivity(new Intent(WithdrawResultActivity.this, WithdrawalListActivity.class));
                // Calling finish() after starting the list removes this result screen from the
                // back stack, so pressing back from the list does not come back here.
                finish();
            }
        }
    }

    // 注入标题栏的按钮
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{menu}, this, patchRedirect, false, 5811)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, patchRedirect, false, 5811);
        } else {
            // The menu resource supplies the withdraw_complete item handled in
            // onOptionsItemSelected. Returning true makes the menu show.
            getMenuInflater().inflate(R.menu.wallet__menu_withdraw_result_acticity, menu);
            return true;
        }
    }

    // 为标题栏的按钮绑定响应函数
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 5812)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 5812);
        }
        // The complete item closes this screen. Every item, including that one, is still passed on
        // to the superclass, and the superclass's return value is what this method returns.
        if (item.getItemId() == R.id.withdraw_complete) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
