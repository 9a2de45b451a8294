/*
 * Shows a masked phone number, asks the server for an SMS code and opens SetPasswordActivity once
 * that code is verified. onCreate sends the first code request, which also starts a 60 second
 * countdown that keeps the resend button disabled. A code typed by hand or filled in by
 * SmsCodeObserver enables the verify button once it has six characters. Tapping verify sends the
 * code to the server. The RequestCallback methods show and hide loading, report errors and, after
 * a successful verify, launch the next page, whose result is passed back before this screen
 * finishes.
 */
package com.meituan.android.paycommon.lib.paypassword.verifysms;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.paypassword.PayPasswordErrorHelper;
import com.meituan.android.paycommon.lib.paypassword.SmsCodeObserver;
import com.meituan.android.paycommon.lib.paypassword.setpassword.PageText;
import com.meituan.android.paycommon.lib.paypassword.setpassword.SetPasswordActivity;
import com.meituan.android.paycommon.lib.paypassword.verifysms.request.SendSmsCodeRequest;
import com.meituan.android.paycommon.lib.paypassword.verifysms.request.VerifySmsCodeRequest;
import com.meituan.android.paycommon.lib.request.RequestCallback;

public class VerifySMSActivity extends PayBaseActivity implements TextWatcher, View.OnClickListener, RequestCallback {
    /**
     * Request ids given to enqueue and handed back to onSuccess, so the callbacks can tell a send
     * from a verify.
     */
    private static final int REQ_SEND_SMS_CODE = 1;
    private static final int REQ_VERIFY_SMS_CODE = 2;
    /**
     * Captured when verify is tapped and forwarded in onSuccess, so the next page gets the code
     * that was actually sent, even if the input changes later.
     */
    private String verifyCode;

    private ResendTimer resendTimer;

    EditText smsCodeInput;

    private SmsCodeObserver smsCodeReader;

    private static final String STATE_RESEND = "stateResendBtn";
    private static final String STATE_VERIFY = "stateVerifyBtn";

    /**
     * Defaults to 101 when the intent has no "scene" extra; it is passed to both requests and to
     * the next page.
     */
    private int scene = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paycommon__password_verify_sms);

        getSupportActionBar().setTitle(R.string.paycommon__password_verify_sms_title);

        // For example, "13812345678" becomes "138****5678". A null, empty or shorter than 11
        // character number shows as an empty string.
        String phone = getIntent().getStringExtra("phone");
        // Mask the middle four digits of the phone number
        phone = TextUtils.isEmpty(phone) || phone.length() < 11 ? "" : phone.substring(0, 3) + "****" + phone.substring(7);
        scene = getIntent().getIntExtra("scene", 101);
        ((TextView) findViewById(R.id.top_message)).setText(getString(R.string.paycommon__verify_sms_code_top_message, phone));
        Button resend = (Button) findViewById(R.id.resend_sms);
        Button verify = (Button) findViewById(R.id.verify_sms);
        resend.setOnClickListener(this);
        verify.setOnClickListener(this);
        smsCodeInput = (EditText) findViewById(R.id.sms_code);
        smsCodeInput.addTextChangedListener(this);
        initSmsCodeReader();
        // A new SMS is requested only on first creation. After recreation the button states saved
        // in onSaveInstanceState are restored instead, and a disabled resend restarts the countdown.
        if (savedInstanceState == null) {
            requestSmsCode(scene, REQ_SEND_SMS_CODE);
        } else {
            resend.setEnabled(savedInstanceState.getBoolean(STATE_RESEND));
            verify.setEnabled(savedInstanceState.getBoolean(STATE_VERIFY));
            // The countdown restarts from the full 60 seconds, not from the time that was left
            // before recreation.
            if (!resend.isEnabled()) {
                startResendTimer();
            }
        }
    }

    private void initSmsCodeReader() {
        // Fills the input with the code read from an incoming SMS
        Handler handler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                // Only what == 1 is handled, and obj is cast to String. Setting the text fires
                // afterTextChanged, which can enable verify.
                switch (msg.what) {
                    case 1:
                        smsCodeInput.setText((String) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
        smsCodeReader = new SmsCodeObserver(handler, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (smsCodeReader != null) {
            // Paired with unregister in onStop, so SMS reading only runs while the screen is
            // visible.
            smsCodeReader.register();
        }
    }

    @Override
    protected void onStop() {
        if (smsCodeReader != null) {
            smsCodeReader.unregister();
        }
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 is passed up to the caller. This screen finishes after any result
        // from the next page, including a cancel.
        if (resultCode == 1) {
            setResult(1);
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the enabled states are saved; onCreate uses them to decide whether to restart the
        // countdown.
        outState.putBoolean(STATE_RESEND, findViewById(R.id.resend_sms).isEnabled());
        outState.putBoolean(STATE_VERIFY, findViewById(R.id.verify_sms).isEnabled());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.resend_sms) {
            // Registered again because showResendCountdown unregisters the reader when a countdown
            // ends.
            if (smsCodeReader != null) {
                smsCodeReader.register();
            }
            requestSmsCode(scene, REQ_SEND_SMS_CODE);
        } else if (v.getId() == R.id.verify_sms) {
            EventTracker.logEvent2(getString(R.string.paycommon__mge_cid_sms_verify), getString(R.string.paycommon__mge_act_click_verify));
            verifyCode = ((EditText) findViewById(R.id.sms_code)).getText().toString();
            new VerifySmsCodeRequest(verifyCode, scene).enqueue(this, REQ_VERIFY_SMS_CODE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, five characters keep verify disabled, and six or more enable it.
        findViewById(R.id.verify_sms).setEnabled(s.toString().length() >= 6);
    }

    private final class ResendTimer extends CountDownTimer {

        // Always counts down 60 seconds in 1 second steps, whatever is passed in
        ResendTimer(long millisInFuture, long countDownInterval) {
            super(60 * 1000, 1000);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59400 ms shows as 59.
            showResendCountdown(millisUntilFinished / 1000);
        }

        @Override
        public final void onFinish() {
            showResendCountdown(-1);
        }
    }

    public final void showResendCountdown(long countdown) {
        Button resend = (Button) findViewById(R.id.resend_sms);
        // onFinish passes -1 to mean the countdown is over. Once it ends, resend is enabled again
        // and the reader stops filling the input.
        if (countdown > -1) {
            resend.setText(getString(R.string.paycommon__verify_sms_resend_sms_code_time_remaining, countdown));
            resend.setEnabled(false);
        } else {
            resend.setText(R.string.paycommon__verify_sms_resend_sms_code);
            resend.setEnabled(true);
            if (smsCodeReader != null) {
                smsCodeReader.unregister();
            }
        }
    }

    @Override
    public final void onEnd(int request) {
        // Hides the progress shown by onStart(int) for both request types.
        dismissProgress();
    }

    @Override
    public final void onSuccess(int request, Object result) {
        switch (request) {
            case REQ_VERIFY_SMS_CODE:
                // The verify result is cast to PageText and passed on with type 2 and the verified
                // code.
                PageText pageText = (PageText) result;
                Intent data = new Intent(this, SetPasswordActivity.class);
                data.putExtra("verifycode", verifyCode);
                data.putExtra("type", 2);
                data.putExtra("scene", scene);
                data.putExtra("page_text", pageText);
                startActivityForResult(data, 0);
                break;
            case REQ_SEND_SMS_CODE:
                // Nothing is needed after a successful send, because the countdown is already
                // running.
                break;
        }
    }

    @Override
    public final void onFailure(int request, Exception error) {
        // Errors from both sending and verifying go to the same helper, and the resend countdown
        // keeps running after a failed send.
        PayPasswordErrorHelper.showPasswordError(this, error);
    }

    @Override
    public final void onStart(int request) {
        // This request callback is separate from the lifecycle onStart() and only shows the
        // loading view.
        showLoading();
    }

    private void requestSmsCode(int scene, int req) {
        // The timer starts before the request is enqueued, so resend stays disabled even while the
        // send is still pending.
        startResendTimer();
        new SendSmsCodeRequest(scene).enqueue(this, req);
    }

    private void startResendTimer() {
        // The earlier timer is cancelled first so that two countdowns never write to the same
        // button.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendTimer = new ResendTimer(60 * 1000, 1000);
        resendTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelled so that no further ticks reach the views after the activity is destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        super.onDestroy();
    }
}
