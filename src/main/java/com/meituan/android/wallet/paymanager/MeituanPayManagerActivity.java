/*
 * Shows the payment password menu, with entries to retrieve or change the password and an optional
 * no-password payment entry. That entry's visibility is first taken from a flag cached in the SDK
 * preferences, then refreshed on every onStart by a PayPassRequest whose answer shows or hides the
 * entry, fills its texts and writes the flag back. Request failures go to the shared error
 * handler, and result code 1111 from a child screen returns to the wallet home.
 */
package com.meituan.android.wallet.paymanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.library.R;
import com.meituan.android.pay.utils.SdkPrefs;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.paypassword.modifypassword.ModifyPasswordActivity;
import com.meituan.android.paycommon.lib.paypassword.retrievepassword.RetrievePasswordActivity;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.paycommon.lib.utils.UserInfoUtils;
import com.meituan.android.wallet.index.WalletActivity;
import com.meituan.android.wallet.paymanager.bean.PayPassResult;
import com.meituan.android.wallet.paymanager.request.PayPassRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MeituanPayManagerActivity extends PayBaseActivity implements View.OnClickListener, RequestCallback {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * SDK-wide preferences holding the IfShowNoPassIndex flag; set in onCreate and written again
     * by saveNoPassIndexFlag.
     */
    private SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 5719)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 5719);
        } else {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.wallet__password_index);
            this.getSupportActionBar().setTitle(R.string.wallet__user_admin_pay_password);
            this.findViewById(R.id.retrieve_password).setOnClickListener(this);
            this.findViewById(R.id.modify_password).setOnClickListener(this);
            this.preferences = SdkPrefs.getSdkPreferences(this);
            // The cached answer from the last PayPassRequest decides the first layout, defaulting
            // to hidden; when false, the description content is hidden too.
            if(this.preferences.getBoolean("IfShowNoPassIndex", false)) {
                this.findViewById(R.id.pay_without_password).setVisibility(0);
                this.findViewById(R.id.wallet__no_pass_pay_up_divider).setVisibility(0);
            } else {
                this.findViewById(R.id.pay_without_password).setVisibility(8);
                this.findViewById(R.id.wallet__no_pass_pay_up_divider).setVisibility(8);
                this.findViewById(R.id.pay_without_password_content).setVisibility(8);
            }

            // Set whatever the visibility, so the entry works as soon as a later response reveals
            // it.
            this.findViewById(R.id.pay_without_password).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if(patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 5720)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 5720);
        } else if(view.getId() == R.id.retrieve_password) {
            // Each entry just opens its screen; the no-password entry goes to ConfirmPswActivity
            // first rather than straight to the settings.
            this.startActivity(new Intent(this, RetrievePasswordActivity.class));
        } else if(view.getId() == R.id.modify_password) {
            this.startActivity(new Intent(this, ModifyPasswordActivity.class));
        } else if(view.getId() == R.id.pay_without_password) {
            this.startActivity(new Intent(this, ConfirmPswActivity.class));
        }

    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if(patchRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), result}, this, patchRedirect, false, 5721)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestCode), result}, this, patchRedirect, false, 5721);
        } else if(requestCode == 0) {
            // Reached only for request code 0, the one enqueued in onStart; results for other
            // codes are ignored.
            PayPassResult payPassResult = (PayPassResult)result;
            if(patchRedirect != null && PatchProxy.isSupport(new Object[]{payPassResult}, this, patchRedirect, false, 5723)) {
                PatchProxy.accessDispatchVoid(new Object[]{payPassResult}, this, patchRedirect, false, 5723);
            } else if(payPassResult.data != null && payPassResult.data.code) {
                // Reached when data is non-null and data.code is true; a null data object counts
                // the same as false and falls to the hiding branch.
                this.findViewById(R.id.pay_without_password).setVisibility(0);
                // Empty or null texts keep the layout's default description, and an empty options
                // text leaves the content line as it was, possibly still hidden from onCreate.
                if(!TextUtils.isEmpty(payPassResult.data.success)) {
                    ((TextView)this.findViewById(R.id.pay_without_password_desc)).setText(payPassResult.data.success);
                }

                if(!TextUtils.isEmpty(payPassResult.data.options)) {
                    this.findViewById(R.id.pay_without_password_content).setVisibility(0);
                    ((TextView)this.findViewById(R.id.pay_without_password_content)).setText(payPassResult.data.options);
                }

                this.findViewById(R.id.wallet__no_pass_pay_up_divider).setVisibility(0);
                // Persisting true lets the next onCreate show the entry before the request
                // returns.
                this.saveNoPassIndexFlag(payPassResult.data.code);
            } else {
                this.findViewById(R.id.pay_without_password_content).setVisibility(8);
                this.findViewById(R.id.pay_without_password).setVisibility(8);
                this.findViewById(R.id.wallet__no_pass_pay_up_divider).setVisibility(8);
                this.findViewById(R.id.pay_without_password_content).setVisibility(8);
                // Saving false hides the entry on the next launch until a later response says
                // otherwise.
                this.saveNoPassIndexFlag(false);
            }
        }

    }

    @Override
    public final void onFailure(int requestCode, Exception exception) {
        if(patchRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), exception}, this, patchRedirect, false, 5722)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestCode), exception}, this, patchRedirect, false, 5722);
        } else {
            // Errors are passed to the shared handler with WalletActivity as its target class.
            ErrorHandler.handleException(this, exception, WalletActivity.class);
        }
    }

    /**
     * No loading indicator is shown for the background refresh, so the menu stays usable while it
     * runs.
     */
    @Override
    public final void onStart(int requestCode) {
    }

    @Override
    public final void onEnd(int requestCode) {
    }

    private void saveNoPassIndexFlag(boolean show) {
        if(patchRedirect != null && PatchProxy.isSupport(new Object[]{Boolean.valueOf(show)}, this, patchRedirect, false, 5724)) {
            PatchProxy.accessDispatchVoid(new Object[]{Boolean.valueOf(show)}, this, patchRedirect, false, 5724);
        } else {
            // apply writes the flag asynchronously, but the new value is visible to the next read
            // from these preferences at once.
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putBoolean("IfShowNoPassIndex", show);
            editor.apply();
        }
    }

    /**
     * Running the request here rather than in onCreate refreshes the entry each time the screen
     * returns to the foreground, such as after ConfirmPswActivity or a password screen closes.
     */
    @Override
    public void onStart() {
        if(patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5725)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 5725);
        } else {
            super.onStart();
            (new PayPassRequest(UserInfoUtils.getUserToken(this))).enqueue(this, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(patchRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, patchRedirect, false, 5726)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, patchRedirect, false, 5726);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // 1111 from any child screen, whatever its request code, sends the user back to
            // WalletActivity through ErrorHandler.
            if(resultCode == 1111) {
                ErrorHandler.returnToActivity(this, WalletActivity.class);
            }

        }
    }
}
