/*
 * Collects an SMS verification code and hands it back to the caller. Tapping resend enqueues
 * SmsCodeRequest as request type 0. A successful CashierText reply starts a 60-second
 * SmsCountDownTimer, which keeps the resend button disabled with a seconds count until onFinish
 * re-enables it. SmsCodeObserver, built on the handler, posts a received code as a message with
 * what 1, and that message fills the input. Observing runs from onStart and from each resend until
 * onStop or the end of the countdown. Submit returns the trimmed code under "smsCode" with
 * RESULT_OK, and the up button returns RESULT_CANCELED.
 */
package com.meituan.android.cashier.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.model.bean.CashierText;
import com.meituan.android.cashier.model.request.SmsCodeRequest;
import com.meituan.android.pay.utils.SmsCodeObserver;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.paycommon.lib.utils.ResourceUtils;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 验证码页
 */
public class MTCSMSVerifyActivity extends PayBaseActivity implements TextWatcher,
        View.OnClickListener, RequestCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until startCountDown first runs. Each restart cancels the old timer and replaces it, so
     * only one timer drives the resend button at a time.
     */
    private SmsCountDownTimer countDownTimer;
    /**
     * Stays null if onCreate leaves at its first redirect check, which is why every use below is
     * null-checked.
     */
    private SmsCodeObserver smsHelper;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When redirected, this returns before super.onCreate and before handler and smsHelper are
        // created.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 367)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 367);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashier__activity_sms_verify);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This second redirect check covers only the view setup; the handler and observer below
        // are built either way.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 370)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 370);
        } else {
            String tel = getIntent().getStringExtra("phone");
            // With a phone extra the hint includes the number; a missing or empty extra falls back
            // to the generic hint.
            if (!TextUtils.isEmpty(tel)) {
                ((TextView) findViewById(R.id.txt_cashier_phone_num)).setText(getString
                        (R.string.cashier__sms_phone_num_hint, tel));
            } else {
                ((TextView) findViewById(R.id.txt_cashier_phone_num)).setText(getString(R.string
                        .cashier__sms_hint));
            }
            ((EditText) findViewById(R.id.edit_cashier_verify_code)).addTextChangedListener(this);
            Button btnSubmit = (Button) findViewById(R.id.btn_cashier_submit);
            btnSubmit.setOnClickListener(this);
            ResourceUtils.applyButtonStyle(this, btnSubmit);
            Button buttonResendCode = (Button) findViewById(R.id.btn_cashier_get_code);
            buttonResendCode.setOnClickListener(this);
            // With sendCodeImmediately set, the countdown starts without this screen sending
            // SmsCodeRequest. It is posted, so it runs on a later turn of the main thread's
            // message loop. Otherwise the resend button starts enabled with its plain label.
            if (getIntent().getBooleanExtra("sendCodeImmediately", false)) {
                new Handler().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void run() {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 356)) {
                            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 356);
                        } else {
                            startCountDown();
                        }
                    }
                });
            } else {
                buttonResendCode.setText(R.string.cashier__sms_resend_code);
                buttonResendCode.setEnabled(true);
            }
        }
        // Created on the main thread inside onCreate, so the observer's messages are handled on
        // that thread and may update views.
        handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void handleMessage(Message msg) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 352)) {
                    PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 352);
                    return;
                }
                // Only what 1 is handled, and its obj must be the code as a String; any other
                // message is ignored.
                switch (msg.what) {
                    case 1:
                        ((EditText) findViewById(R.id.edit_cashier_verify_code)).setText((String) msg
                                .obj);
                        break;
                }
            }
        };
        // Needs the handler created just above, so these two steps cannot be swapped.
        smsHelper = new SmsCodeObserver(handler, this.getApplicationContext());
    }

    @Override
    protected void onStart() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 368)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 368);
            return;
        }
        super.onStart();
        // Observing resumes each time the screen starts, matching the stop in onStop.
        if (smsHelper != null) {
            smsHelper.startObserving();
        }
    }

    @Override
    protected void onStop() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 369)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 369);
            return;
        }
        // Paired with startObserving in onStart; it runs before super.onStop.
        if (smsHelper != null) {
            smsHelper.stopObserving();
        }
        super.onStop();
    }

    /**
     * Fixed-length timer whose ticks and finish both report through updateResendCountdown.
     */
    private final class SmsCountDownTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SmsCountDownTimer(final long millisInFuture, final long countDownInterval) {
            // 固定为60秒，每秒回调一次
            super(60000, 1000);
        }

        @Override
        public final void onTick(final long millisUntilFinished) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 392)) {
                PatchProxy.accessDispatchVoid(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 392);
            } else {
                // Integer division floors the value: for example, 59,400 ms left gives 59.
                updateResendCountdown(millisUntilFinished / 1000);
            }
        }

        @Override
        public final void onFinish() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 393)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 393);
            } else {
                // -1 is the value updateResendCountdown treats as finished; any value from 0
                // upward still counts as running.
                updateResendCountdown(-1);
            }
        }
    }

    /**
     * Called from the runnable posted in onCreate and from onSuccess.
     */
    public final void startCountDown() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 371)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 371);
        } else {
            // Cancelling first stops an older timer from writing the button text alongside the new
            // one.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new SmsCountDownTimer(60000, 1000);
            countDownTimer.start();
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, 372)) {
            PatchProxy.accessDispatchVoid(new Object[]{editable}, this, changeQuickRedirect, false, 372);
        } else {
            // Checks the raw length, so 4 or more characters, spaces included, enable submit;
            // trimming happens only on submit. For example, four spaces enable the button, but
            // they trim to empty and trigger the enter-code toast.
            findViewById(R.id.btn_cashier_submit).setEnabled(editable.length() > 3);
        }
    }

    @Override
    public void onClick(final View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 373)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 373);
        } else if (v.getId() == R.id.btn_cashier_get_code) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 374)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 374);
            } else {
                // Type 0 is the value onSuccess checks before reading the result as CashierText;
                // the countdown waits for that reply.
                new SmsCodeRequest().enqueue(this, 0);
                // Restarts observing, since the end of a countdown stops it.
                if (smsHelper != null) {
                    smsHelper.startObserving();
                }
            }
        } else if (v.getId() == R.id.btn_cashier_submit) {
            // Logged before the redirect check, so the click is recorded even when the redirect
            // handles the rest.
            EventTracker.logEvent2(getString(R.string.cashier__mge_cid_sms_verify),
                    getString(R.string.cashier__mge_act_click_verify));
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 375)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 375);
            } else {
                String verifyCode = ((EditText) findViewById(R.id.edit_cashier_verify_code))
                        .getText().toString().trim();
                // An empty code after trimming shows a toast and keeps the screen open.
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showToast((Context) this, (Object) R.string.cashier__sms_enter_code);
                } else {
                    // The caller reads the code from the "smsCode" extra.
                    final Intent intent = new Intent();
                    intent.putExtra("smsCode", verifyCode);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * Any value above -1 shows the remaining seconds and disables resend. -1 restores the plain
     * label, enables resend and stops observing. For example, 42 from onTick shows the
     * remaining-seconds text with 42, while -1 from onFinish ends the wait.
     */
    public final void updateResendCountdown(final long seconds) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{seconds}, this, changeQuickRedirect, false, 376)) {
            PatchProxy.accessDispatchVoid(new Object[]{seconds}, this, changeQuickRedirect, false, 376);
        } else {
            final Button buttonResendCode = (Button) findViewById(R.id.btn_cashier_get_code);
            if (seconds > -1) {
                buttonResendCode.setText(getString(R.string.cashier__sms_resend_code_remaining, seconds));
                buttonResendCode.setEnabled(false);
            } else {
                buttonResendCode.setText(R.string.cashier__sms_resend_code);
                buttonResendCode.setEnabled(true);
                if (smsHelper != null) {
                    smsHelper.stopObserving();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 377)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 377);
        }
        // Up leaves with RESULT_CANCELED and no data; other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onSuccess(final int type, final Object result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{type, result}, this, changeQuickRedirect, false, 378)) {
            PatchProxy.accessDispatchVoid(new Object[]{type, result}, this, changeQuickRedirect, false, 378);
        } else {
            // Replies for other types, or a null result, are ignored. A CashierText whose
            // isSuccess is false shows a retry-later toast and starts no countdown, so the resend
            // button keeps its current state.
            if (type == 0 && result != null) {
                final CashierText response = (CashierText) result;
                if (response == null || !response.isSuccess()) {
                    ToastUtils.showToast((Context) this, (Object) R.string.cashier__error_msg_load_later);
                } else {
                    startCountDown();
                }
            }
        }
    }

    @Override
    public final void onFailure(final int type, final Exception e) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{type, e}, this, changeQuickRedirect, false, 379)) {
            PatchProxy.accessDispatchVoid(new Object[]{type, e}, this, changeQuickRedirect, false, 379);
        } else {
            // Errors go to ErrorHandler along with MTCashierActivity.class; no countdown starts
            // here.
            ErrorHandler.handleException(this, e, MTCashierActivity.class);
        }
    }

    /**
     * The RequestCallback start and end hooks do nothing, so no progress state is tied to the
     * request in this class.
     */
    @Override
    public final void onStart(final int type) {
    }

    @Override
    public final void onEnd(final int type) {
    }

    @Override
    public void onDestroy() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 380)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 380);
            return;
        }
        // Cancelling here stops later ticks from touching the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
