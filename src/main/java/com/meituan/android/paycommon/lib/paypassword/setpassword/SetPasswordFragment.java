/*
 * Runs a two-step entry on the shared password keyboard. The first entry is kept in firstPassword,
 * and onPasswordEntered decides whether to store it, send the request or start over. The fragment
 * is its own RequestCallback: onStart and onEnd wrap the request in a loading view, success
 * finishes the activity, and failure shows the error and returns to the first entry.
 * shouldInterceptBack always raises a confirm dialog whose buttons lead to dismissAndFinish or
 * dismissAndStay.
 */
package com.meituan.android.paycommon.lib.paypassword.setpassword;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.pay.PayResourceIds.StringRes;
import com.meituan.android.paycommon.lib.business.PasswordKeyboardFragment;
import com.meituan.android.paycommon.lib.paypassword.PayPasswordErrorHelper;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ToastUtils;

/**
 * Sets (type 2, after an SMS code) or resets (type 1) the pay password: the six digits are
 * entered twice; a second entry that differs from the first starts over, equal entries are sent.
 * Arguments: "verifycode", "scene", "type", "page_text" (the texts of the first entry).
 */
public final class SetPasswordFragment extends PasswordKeyboardFragment implements RequestCallback {
    /**
     * The only type handled differently; any other value, including the default, takes the path
     * that sends the verify code.
     */
    private static final int TYPE_RESET = 1;
    /**
     * The single request code; the callbacks below do not check it.
     */
    private static final int REQ_SET = 1;

    private String verifyCode;
    private int scene;
    private int type;
    private PageText pageText;
    /** The first entry; null while it is being entered. */
    private String firstPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments must be non-null, or this throws before any default applies.
        verifyCode = args.getString("verifycode");
        scene = args.getInt("scene", 101);
        type = args.getInt("type", 2);
        // May be null; showFirstEntry then falls back to the local title and clears the sub
        // message.
        pageText = (PageText) args.getSerializable("page_text");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showFirstEntry();
    }

    private void showFirstEntry() {
        firstPassword = null;
        // Clears the entered digits so the next entry starts empty, at the start and after a
        // mismatch or a failure.
        clearPassword();
        topMessage.setText(pageText != null && !TextUtils.isEmpty(pageText.title)
                ? pageText.title : getString(StringRes.paycommon__password_set_password_title));
        subMessage.setText(pageText != null ? pageText.text : null);
    }

    @Override
    public void onPasswordEntered(String password) {
        if (firstPassword == null) {
            // The first entry is stored and the keyboard cleared, and the prompt changes to ask
            // for the same digits again.
            firstPassword = password;
            clearPassword();
            topMessage.setText(StringRes.paycommon__password_tip_firstverify);
            subMessage.setText(null);
        } else if (firstPassword.equals(password)) {
            if (type == TYPE_RESET) {
                // Both arguments carry the same digits, since they were just found equal; no
                // verify code goes with a reset.
                new ResetPayHashRequest(firstPassword, password, scene).enqueue(this, REQ_SET);
            } else {
                new SetPayHashRequest(firstPassword, password, verifyCode, scene).enqueue(this, REQ_SET);
            }
        } else {
            // A mismatch drops both entries, so the user types the first one again.
            ToastUtils.showToast(getActivity(), getString(StringRes.paycommon__password_not_match));
            showFirstEntry();
        }
    }

    @Override
    public boolean shouldInterceptBack() {
        ToastUtils.showDialog(getActivity(), null, getString(StringRes.paycommon__password_set_cancel_alert), 0,
                getString(StringRes.paycommon__btn_ok), getString(StringRes.paycommon__btn_cancel),
                ConfirmClickListener.create(this), CancelClickListener.create(this));
        // Consuming the back press leaves closing to the dialog.
        return true;
    }

    /** Confirmed leaving: the password stays unset. */
    static void dismissAndFinish(SetPasswordFragment fragment, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog can outlive the fragment; once it is detached getActivity would be null, so
        // isAdded is checked first.
        if (fragment.isAdded()) {
            fragment.getActivity().finish();
        }
    }

    /** Stays to go on entering. */
    static void dismissAndStay(SetPasswordFragment fragment, DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onStart(int requestCode) {
        showLoading();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        ToastUtils.showToast(getActivity(), getString(StringRes.paycommon__password_reset_succ));
        // The result is set before finishing so the activity that started this one receives it.
        getActivity().setResult(1);
        getActivity().finish();
    }

    @Override
    public void onFailure(int requestCode, Exception exception) {
        PayPasswordErrorHelper.showPasswordErrorDialog(getActivity(), exception);
        // After a failed request the whole two-step entry restarts from the first entry.
        showFirstEntry();
    }

    @Override
    public void onEnd(int requestCode) {
        hideLoading();
    }
}
