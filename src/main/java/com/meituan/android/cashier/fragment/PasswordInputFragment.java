/*
 * Collects the payment password and hands it back to the calling activity as an activity result.
 * Once the base verifier reports a full password, it is returned under the "password" extra with
 * RESULT_OK and the activity finishes. Hiding the input instead finishes with RESULT_CANCELED, but
 * only while the fragment is attached. The title can be overridden by a "title" intent extra.
 */
package com.meituan.android.cashier.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.android.paycommon.lib.business.PasswordVerifyFragment;
import com.meituan.android.paycommon.lib.paypassword.retrievepassword.RetrievePasswordActivity;

public final class PasswordInputFragment extends PasswordVerifyFragment {

    @Override
    public void onForgetPassword() {
        RetrievePasswordActivity.start(getActivity(), 203);
    }

    @Override
    public void onHidden() {
        if (isAdded()) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }

    @Override
    public void onPasswordChanged(String password, boolean isFull) {
        super.onPasswordChanged(password, isFull);
        if (isFull) {
            doneWithInputPassword(password);
        }
    }

    private void doneWithInputPassword(String password) {
        Intent intent = new Intent();
        intent.putExtra("password", password);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public String getTitle() {
        String title = getActivity().getIntent().getStringExtra("title");
        // A missing or empty extra falls back to the base title.
        return TextUtils.isEmpty(title) ? super.getTitle() : title;
    }
}
