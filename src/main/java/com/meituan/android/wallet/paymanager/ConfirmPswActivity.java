/*
 * Fetches a verification token when opened and then shows a password setup fragment built from
 * that token. The code expects the start callback to show loading, success or failure to set
 * sessionToken, and the end callback to dismiss progress and swap in the fragment, so a failed
 * fetch yields a fragment with a null token. A later activity result with request code 13 either
 * moves on to the no-password payment settings screen or, for one error code, opens the bank card
 * list.
 */
package com.meituan.android.wallet.paymanager;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.wallet.bankcard.bankcardlist.BankCardListActivity;
import com.meituan.android.wallet.paymanager.bean.NopassPayInfo;
import com.meituan.android.wallet.paymanager.bean.VerifyInfo;
import com.meituan.android.wallet.paymanager.request.EnterNopassVerifyRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfirmPswActivity extends PayBaseActivity implements RequestCallback {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only by the request callbacks and read once in onEnd; null means no token was obtained.
     */
    private String sessionToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 5702)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 5702);
        } else {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.cashier__layout_content);
            // After the title is set, a verification request is enqueued with request code 0; the
            // callbacks below do not check that code since it is the only request.
            this.getSupportActionBar().setTitle(this.getString(R.string.wallet__title_activity_confirm_psw));
            (new EnterNopassVerifyRequest()).enqueue(this, 0);
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if(patchRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), result}, this, patchRedirect, false, 5703)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestCode), result}, this, patchRedirect, false, 5703);
        } else {
            // Assumes the result is a VerifyInfo; any other type throws ClassCastException.
            this.sessionToken = ((VerifyInfo)result).token;
        }
    }

    @Override
    public final void onFailure(int requestCode, Exception exception) {
        // Clearing the token still lets onEnd show the fragment, only without a session token.
        this.sessionToken = null;
    }

    @Override
    public final void onEnd(int requestCode) {
        if(patchRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode)}, this, patchRedirect, false, 5704)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestCode)}, this, patchRedirect, false, 5704);
        } else {
            this.dismissProgress();
            // Replaces whatever the content container holds, so repeated requests do not stack
            // fragments.
            PasswordSetupFragment fragment = PasswordSetupFragment.newInstance(this.sessionToken);
            this.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
    }

    @Override
    public final void onStart(int requestCode) {
        if(patchRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode)}, this, patchRedirect, false, 5705)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestCode)}, this, patchRedirect, false, 5705);
        } else {
            this.showLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(patchRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, patchRedirect, false, 5706)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, patchRedirect, false, 5706);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Only request code 13 with RESULT_OK (-1) and non-null data is handled; a pay_result
            // of 1 counts as success, and any other value, or a missing one read as -1, goes to
            // the error branch.
            if(requestCode == 13 && resultCode == -1 && data != null) {
                if(data.getIntExtra("pay_result", -1) == 1) {
                    // A supporting patch can replace this success branch alone, and the two patch
                    // checks below do the same for the error branch.
                    if(patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5708)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 5708);
                    } else {
                        // The NopassPayInfo given to this activity in its own data extra is
                        // forwarded unchanged to the settings screen.
                        NopassPayInfo nopassPayInfo = (NopassPayInfo)this.getIntent().getSerializableExtra("data");
                        Intent intent = new Intent();
                        intent.setClass(this, SetNoPassPayActivity.class);
                        intent.putExtra("data", nopassPayInfo);
                        // CLEAR_TOP brings back an existing SetNoPassPayActivity in the task and
                        // closes the screens above it, and this activity finishes as well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        this.startActivity(intent);
                        this.finish();
                    }
                } else if(patchRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 5709)) {
                    PatchProxy.accessDispatchVoid(new Object[]{data}, this, patchRedirect, false, 5709);
                } else {
                    // A missing exception_code reads as 0 and falls to the default case, which
                    // does nothing.
                    int exceptionCode = data.getIntExtra("exception_code", 0);
                    if(patchRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(exceptionCode)}, this, patchRedirect, false, 5707)) {
                        PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(exceptionCode)}, this, patchRedirect, false, 5707);
                    } else {
                        switch(exceptionCode) {
                            // Only error 500202 is acted on, by opening the bank card list; every
                            // other code leaves this screen as it is.
                            case 500202:
                                BankCardListActivity.start(this);
                                return;
                            default:
                                return;
                        }
                    }
                }
            }
        }
    }
}
