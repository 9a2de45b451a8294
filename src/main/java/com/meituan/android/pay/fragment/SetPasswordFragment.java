/*
 * Shows the first of the two password entries in the quick-pay card flow. It takes its headline
 * texts and back-press alert from the SetPasswordInfo that the hosting SetPasswordActivity
 * supplies. Once the digits are in, control moves to the confirm screen, passing the digits as an
 * argument. shouldInterceptBack always answers with a leave-or-stay dialog and consumes the press.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.pay.R;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.activity.SetPasswordActivity;
import com.meituan.android.pay.model.bean.CancelAlertInfo;
import com.meituan.android.pay.model.bean.DualTipInfo;
import com.meituan.android.pay.model.bean.SetPasswordInfo;
import com.meituan.android.pay.utils.DialogUtils;
import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.business.PasswordKeyboardFragment;

/**
 * First entry of the new pay password in the quick pay: the six digits go on to
 * ConfirmPasswordFragment, which asks for them again and submits them.
 */
public final class SetPasswordFragment extends PasswordKeyboardFragment {

    /**
     * Null when the activity has none; both readers below check for that before touching its tips
     * or alert.
     */
    private SetPasswordInfo setPasswordInfo;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast ties this fragment to SetPasswordActivity; any other host throws
        // ClassCastException here.
        setPasswordInfo = ((SetPasswordActivity) getActivity()).getContentFragment();
        DualTipInfo tip = setPasswordInfo == null ? null : setPasswordInfo.page1Tip;
        if (tip != null && !TextUtils.isEmpty(tip.main)) {
            topMessage.setText(tip.main);
        }
        // The sub message is made visible only when the server sends a non-empty second line;
        // otherwise it keeps the layout's own visibility.
        if (tip != null && !TextUtils.isEmpty(tip.vice)) {
            subMessage.setText(tip.vice);
            subMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPasswordEntered(String password) {
        ConfirmPasswordFragment fragment = new ConfirmPasswordFragment();
        Bundle args = new Bundle();
        // The key must match the one ConfirmPasswordFragment reads its digits from.
        args.putString("password", password);
        fragment.setArguments(args);
        ((PayBaseFragmentActivity) getActivity()).showFragment(fragment, false);
    }

    /** Leaving asks first; leaving ends the pay flow with an empty message. */
    @Override
    public boolean shouldInterceptBack() {
        CancelAlertInfo alert = setPasswordInfo == null ? null : setPasswordInfo.cancelAlert;
        // Each of the three texts falls back on its own: an alert that carries only cancelTip
        // still gets the local OK and Cancel labels.
        String tip = alert != null && !TextUtils.isEmpty(alert.cancelTip) ? alert.cancelTip
                : getString(R.string.mpay__cancel_setting_password_tips);
        String leave = alert != null && !TextUtils.isEmpty(alert.leftButton) ? alert.leftButton : getString(R.string.mpay__btn_ok);
        String stay = alert != null && !TextUtils.isEmpty(alert.rightButton) ? alert.rightButton : getString(R.string.mpay__btn_cancel);
        DialogUtils.showDialog(getActivity(), "", tip, leave, stay, new DialogUtils.OnButtonClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                // Leaving hands control to PayActivity with an empty message rather than just
                // closing this screen.
                PayActivity.startWithMessage(getActivity(), "");
            }
        }, new DialogUtils.OnButtonClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        }, false, true);
        // Returning true consumes the back press, so the screen closes only through the dialog's
        // leave button.
        return true;
    }
}
