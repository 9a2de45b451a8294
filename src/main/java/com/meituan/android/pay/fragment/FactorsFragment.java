/*
 * Reads PaymentInfo and extra data from its arguments, then lets BankInfoViewHelper draw the
 * factor rows, calling back createItem for the SMS-code row and onHelpButtonClick for card
 * scanning. Three request codes share one callback: a submit answer goes to the host, an SMS
 * answer restarts a 60-second countdown reported to the host each second, and a camera result
 * opens CardNumberConfirmFragment. A separate CardBinCallback gates submitting on the card-bin
 * answer.
 */
package com.meituan.android.pay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.activity.MTCCameraActivity;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.model.bean.FactorInfo;
import com.meituan.android.pay.model.bean.NameIconInfo;
import com.meituan.android.pay.model.bean.PaymentInfo;
import com.meituan.android.pay.model.bean.SmsMessageInfo;
import com.meituan.android.pay.model.request.ResultPayParamsRequest;
import com.meituan.android.pay.utils.BankInfoViewHelper;
import com.meituan.android.pay.utils.PayCallback;
import com.meituan.android.pay.utils.PayErrorHandler;
import com.meituan.android.pay.widget.EditTextWithClearAndHelpButton;
import com.meituan.android.pay.widget.bankinfoitem.BankInfoBaseItem;
import com.meituan.android.pay.widget.bankinfoitem.BankInfoItem;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The card factors form of the quick pay (card number, holder, identity, expiry, SMS code ...),
 * rendered from the server's factor sections. Submitting posts the values to the step's
 * submit_url; the answer goes back to the PayCallback host with the values as extra data.
 */
public final class FactorsFragment extends BasePayFragment implements RequestCallback,
        BankInfoViewHelper.BankInfoItemCreator,
        EditTextWithClearAndHelpButton.OnHelpButtonClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 0 and 2 tag pay requests answered through this fragment's callback, 1 tags the camera
     * activity; they only need to differ from each other.
     */
    private static final int REQUEST_SUBMIT = 0;
    private static final int REQUEST_SMS_CODE = 2;
    private static final int REQUEST_CAMERA = 1;
    /**
     * Sixty seconds in milliseconds, ticked once a second, so the host gets about 60 onCountdown
     * calls and then a final 0.
     */
    private static final long SMS_COUNTDOWN = 60000;

    private PaymentInfo paymentInfo;
    private Map<Object, Object> extraData;
    /**
     * Values read at the last submit click; onSuccess copies them, so they are set before any
     * REQUEST_SUBMIT answer arrives.
     */
    private Map<Object, Object> submitValues;
    /**
     * The last SMS-code row built; createItem overwrites it if called again.
     */
    private BankInfoItem bankInfoItem;
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same argument keys as CheckPayPasswordFragment; factorsList and submitUrl of this
        // PaymentInfo drive the page.
        paymentInfo = (PaymentInfo) getArguments().getSerializable("bankInfo");
        extraData = (Map<Object, Object>) getArguments().getSerializable("extraData");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mpay__fragment_factors, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(paymentInfo.pageTip)) {
            ((TextView) view.findViewById(R.id.page_tip)).setText(paymentInfo.pageTip);
        }
        // Two passes over factorsList: a read-only display of what getVisibleBankInfos picks, then
        // editable sections given scancardAvailable, this fragment as both item creator and
        // help-button listener, and the card-bin callback.
        BankInfoViewHelper.renderReadOnlyBankInfo(view, BankInfoViewHelper.getVisibleBankInfos(paymentInfo.factorsList),
                getActivity());
        // Called before renderBankInfoSections, so the helper has this fragment before any row is
        // built.
        BankInfoViewHelper.setBankInfoListener(this);
        BankInfoViewHelper.renderBankInfoSections(view, getActivity(), paymentInfo.factorsList,
                paymentInfo.scancardAvailable, this, new CardBinCallback());
        TextView submit = (TextView) view.findViewById(R.id.submit_button);
        if (!TextUtils.isEmpty(paymentInfo.submitText)) {
            submit.setText(paymentInfo.submitText);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read at click time from the current view, so edits up to the tap are
                // sent; a second tap resends and overwrites submitValues.
                submitValues = BankInfoViewHelper.getBankInfoValues(getView());
                PayActivity.requestPay(paymentInfo.submitUrl, submitValues, extraData, REQUEST_SUBMIT, FactorsFragment.this);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!TextUtils.isEmpty(paymentInfo.pageTitle)) {
            ((ActionBarActivity) getActivity()).getSupportActionBar().show();
            ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(paymentInfo.pageTitle);
        }
    }

    /** The SMS-code row (factor type 3). */
    @Override
    public BankInfoBaseItem createItem(final FactorInfo info) {
        bankInfoItem = new BankInfoItem(getActivity(), info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends all current form values to smscodeUrl; the answer arrives in onSuccess
                // under REQUEST_SMS_CODE.
                new ResultPayParamsRequest(info.smscodeUrl, BankInfoViewHelper.getBankInfoValues(getView()))
                        .enqueue(FactorsFragment.this, REQUEST_SMS_CODE);
            }
        });
        // When info.isSent is set, the countdown starts with the row rather than after a request.
        if (info.isSent) {
            startCountdown();
        }
        return bankInfoItem;
    }

    public BankInfoItem getBankInfoItem() {
        return bankInfoItem;
    }

    /** The camera button of the card-number row: scan the card. */
    @Override
    public boolean onHelpButtonClick() {
        // The scan result comes back in onActivityResult under REQUEST_CAMERA.
        startActivityForResult(new Intent(getActivity(), MTCCameraActivity.class), REQUEST_CAMERA);
        return true;
    }

    /** A scanned number is confirmed, and may be corrected, on its own page, which submits it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs RESULT_OK, an intent and a non-empty cardNum; a cancelled scan or empty number
        // leaves the form as it is.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && data != null
                && !TextUtils.isEmpty(data.getStringExtra("cardNum"))) {
            Bundle args = new Bundle();
            args.putParcelable("photo", data.getParcelableExtra("photo"));
            args.putString("cardNum", data.getStringExtra("cardNum"));
            // The confirm page gets its own keys, bankinfo and extra_params, not bankInfo and
            // extraData; a null extraData is passed as null.
            args.putSerializable("bankinfo", paymentInfo);
            args.putSerializable("extra_params", (Serializable) extraData);
            CardNumberConfirmFragment fragment = new CardNumberConfirmFragment();
            fragment.setArguments(args);
            // Added to the back stack, so Back returns to this form.
            getFragmentManager().beginTransaction().replace(R.id.content, fragment).addToBackStack(null).commit();
        }
    }

    private void startCountdown() {
        // Cancelling first keeps one timer ticking when a new code is requested before the old
        // countdown ends.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(SMS_COUNTDOWN, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The instanceof check also guards ticks after the fragment is detached, when
                // getActivity() is null.
                if (getActivity() instanceof PayCallback) {
                    ((PayCallback) getActivity()).onCountdown(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (getActivity() instanceof PayCallback) {
                    ((PayCallback) getActivity()).onCountdown(0);
                }
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        // Stops the timer with the view so no further onCountdown calls reach the host.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == REQUEST_SMS_CODE) {
            SmsMessageInfo smsMessageInfo = (SmsMessageInfo) result;
            // A missing or empty message skips the toast, but the countdown still restarts.
            if (smsMessageInfo != null && !TextUtils.isEmpty(smsMessageInfo.smsMessage)) {
                ToastUtils.showToast(getActivity(), smsMessageInfo.smsMessage);
            }
            startCountdown();
        } else if (requestCode == REQUEST_SUBMIT) {
            // Copy of submitValues with extraData laid over it; on equal keys extraData wins.
            Map<Object, Object> values = new HashMap<>(submitValues);
            if (extraData != null) {
                values.putAll(extraData);
            }
            ((PayCallback) getActivity()).onPayResult((PaymentInfo) result, values);
        }
    }

    @Override
    public void onFailure(int requestCode, Exception error) {
        // Submit and SMS failures share this path; the mode passed is 1 once isPayed is set, else
        // 3.
        PayErrorHandler.handleError(getActivity(), error, paymentInfo.isPayed ? 1 : 3);
    }

    @Override
    public void onStart(int requestCode) {
        // Shared by submit and SMS requests; CardBinCallback shows no loading.
        showLoading();
    }

    @Override
    public void onEnd(int requestCode) {
        hideLoading();
    }

    /** The answer of the card-bin lookup: the card's bank under the number, or why it is refused. */
    private final class CardBinCallback implements RequestCallback {
        @Override
        public void onSuccess(int requestCode, Object result) {
            NameIconInfo info = (NameIconInfo) result;
            // submitDisabled is a static field of BankInfoViewHelper, so every form using the
            // helper sees it; success clears it.
            BankInfoViewHelper.submitDisabled = false;
            // A null info or name shows nothing, leaving any earlier tip visible.
            showBankTips(info == null ? null : info.name);
        }

        @Override
        public void onFailure(int requestCode, Exception error) {
            // Failure sets the flag and also disables the submit button; success only clears the
            // flag and does not re-enable the button here.
            BankInfoViewHelper.submitDisabled = true;
            if (getView() != null) {
                getView().findViewById(R.id.submit_button).setEnabled(false);
            }
            showBankTips(error.getMessage());
        }

        @Override
        public void onStart(int requestCode) {
        }

        @Override
        public void onEnd(int requestCode) {
        }

        private void showBankTips(String text) {
            // Guards a detached view and empty text; the tip is made visible but never hidden
            // again in this class.
            if (getView() == null || TextUtils.isEmpty(text)) {
                return;
            }
            TextView tips = (TextView) getView().findViewById(R.id.bank_tips);
            tips.setText(text);
            tips.setVisibility(View.VISIBLE);
        }
    }
}
