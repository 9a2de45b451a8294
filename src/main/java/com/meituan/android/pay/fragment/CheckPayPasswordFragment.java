/*
 * Reads the PaymentInfo and extra data from its arguments in onCreate, dresses the keyboard page
 * from verifyPayPassword's texts, and on each entered password posts pay_password through
 * PayActivity.requestPay with itself as RequestCallback. Loading shows between onStart and onEnd;
 * on success the sent password is merged with the extra data before the host gets it.
 */
package com.meituan.android.pay.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.model.bean.PasswordVerifyInfo;
import com.meituan.android.pay.model.bean.PaymentInfo;
import com.meituan.android.pay.utils.PayCallback;
import com.meituan.android.paycommon.lib.business.PasswordKeyboardFragment;
import com.meituan.android.paycommon.lib.request.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Pay-password check of the quick pay: the six digits go to the step's submit_url; the answer goes
 * back to the PayCallback host, a refusal to the host's error handling, which then calls
 * onVerifyFailed.
 */
public final class CheckPayPasswordFragment extends PasswordKeyboardFragment implements RequestCallback {

    private static final int REQUEST_VERIFY = 1;

    private PaymentInfo paymentInfo;
    private PasswordVerifyInfo verifyInfo;
    private Map<Object, Object> extraData;
    /**
     * Reused across attempts: each entry overwrites pay_password, so after a retry it holds only
     * the latest password.
     */
    private final Map<Object, Object> passwordParams = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must put the PaymentInfo under bankInfo, and its verifyPayPassword must be
        // non-null, since onViewCreated and onActivityCreated read it unguarded.
        paymentInfo = (PaymentInfo) getArguments().getSerializable("bankInfo");
        extraData = (Map<Object, Object>) getArguments().getSerializable("extraData");
        verifyInfo = paymentInfo.verifyPayPassword;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(verifyInfo.pageTip)) {
            topMessage.setText(verifyInfo.pageTip);
        }
        if (!TextUtils.isEmpty(verifyInfo.pageSubtip)) {
            subMessage.setText(verifyInfo.pageSubtip);
            subMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ActionBarActivity) getActivity()).getSupportActionBar().show();
        if (!TextUtils.isEmpty(verifyInfo.pageTitle)) {
            ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(verifyInfo.pageTitle);
        }
    }

    @Override
    protected void onPasswordEntered(String password) {
        passwordParams.put("pay_password", password);
        // The step's own submit URL wins; an empty one falls back to the payment's, so a verify
        // submitUrl of "" posts to paymentInfo.submitUrl.
        String submitUrl = TextUtils.isEmpty(verifyInfo.submitUrl) ? paymentInfo.submitUrl : verifyInfo.submitUrl;
        PayActivity.requestPay(submitUrl, passwordParams, extraData, REQUEST_VERIFY, this);
    }

    public void onVerifyFailed() {
        // Only clears the typed digits; passwordParams keeps the old value until the next entry
        // overwrites it.
        clearPassword();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // A copy, so merging extraData leaves passwordParams untouched; on equal keys extraData
        // wins, being put last.
        Map<Object, Object> values = new HashMap<>(passwordParams);
        if (extraData != null) {
            values.putAll(extraData);
        }
        ((PayCallback) getActivity()).onPayResult((PaymentInfo) result, values);
    }

    @Override
    public void onFailure(int requestCode, Exception error) {
        ((RequestCallback) getActivity()).onFailure(requestCode, error);
    }

    @Override
    public void onStart(int requestCode) {
        showLoading();
    }

    @Override
    public void onEnd(int requestCode) {
        hideLoading();
    }
}
