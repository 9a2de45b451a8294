/*
 * Screen for topping up the wallet with an entered amount. On create it resets the input and sends
 * a request tagged 1, whose response fills the input hint and the tip text. Submitting a positive
 * amount sends a request tagged 2, whose response stores the trade numbers and launches the
 * cashier for a result. Request callbacks arrive through onStart, onSuccess, onFailure and onEnd
 * keyed by that tag, and only tag 2 drives the progress dialog. When the cashier reports success,
 * the stored numbers go to VoucherResultActivity and this screen closes.
 */
package com.meituan.android.wallet.voucher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.cashier.CashierRedirectHolder;
import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.android.wallet.index.WalletActivity;
import com.meituan.android.wallet.voucher.request.ChargeRequest;
import com.meituan.android.wallet.voucher.request.ChargeResponse;
import com.meituan.android.wallet.voucher.request.PrechargeRequest;
import com.meituan.android.wallet.voucher.request.PrechargeResponse;
import com.meituan.android.wallet.widget.EditTextWithClearButton;
import com.meituan.android.wallet.widget.item.WalletPrecisionInputItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VoucherActivity extends PayBaseActivity implements View.OnClickListener, RequestCallback, EditTextWithClearButton.EditTextListener {

    /**
     * When non-null and PatchProxy supports a call, each method in this class forwards to the
     * patch and skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    private Button submitButton;
    private WalletPrecisionInputItem amountInput;

    private TextView tipText;

    /**
     * Null until a charge response sets them in onSuccess.
     */
    private String tradeNumber;
    private String payToken;
    private String payExtra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 5935)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 5935);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet__voucher_activty);
        amountInput = (WalletPrecisionInputItem) findViewById(R.id.voucher_input);
        amountInput.setTitleName(getString(R.string.wallet__text_input_money_title));
        amountInput.setEditTextListener(this);
        tipText = (TextView) findViewById(R.id.voucher_tip);
        submitButton = (Button) findViewById(R.id.voucher_submit);
        submitButton.setOnClickListener(this);
        // A second patch check covers the start-up step on its own, so a patch can replace the
        // initial reset and request while the view setup above still runs.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5937)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5937);
        } else {
            onReset();
            // Tag 1 identifies this request in the callbacks. It runs without a progress dialog,
            // since onStart and onEnd react only to tag 2.
            new PrechargeRequest().enqueue(this, 1);
        }
    }

    @Override
    public final void onDone() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5936)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5936);
            return;
        }
        // The keyboard's done action submits only while the button is enabled, so it obeys the
        // same gate as a click, including while a charge is in flight.
        if (submitButton.isEnabled()) {
            submitAmount();
        }
    }

    @Override
    public final void onEmptyChanged(boolean isEmpty) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(isEmpty)}, this, quickRedirect, false, 5939)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(isEmpty)}, this, quickRedirect, false, 5939);
            return;
        }
        submitButton.setEnabled(isEmpty);
    }

    @Override
    public void onClick(View v) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 5941)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, quickRedirect, false, 5941);
            return;
        }
        // Only the submit button registers this listener in onCreate; the id check still keeps any
        // other view from submitting.
        if (v.getId() == R.id.voucher_submit) {
            submitAmount();
        }
    }

    private void submitAmount() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5942)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5942);
            return;
        }
        final String amount = getAmountText();
        float money;
        try {
            // Parsing only validates the entry; the request later sends the raw text, so "12.50"
            // goes out exactly as typed.
            money = Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(this.getApplicationContext(), getString(R.string.wallet__text_withdraw_amount_exception));
            this.amountInput.clearText();
            // An unparsable entry falls through as zero, so the zero-amount toast and clear below
            // also run after the format toast.
            money = 0.0f;
        }
        // Example: "5" submits, while "0", "-3" or "0.00" show the zero-amount toast and clear the
        // field.
        if (money > 0) {
            // The button stays disabled until the charge response arrives, which blocks a second
            // submit by click or by the done action.
            submitButton.setEnabled(false);
            new ChargeRequest(amount).enqueue(this, 2);
        } else {
            ToastUtils.showToast(this.getApplicationContext(), getString(R.string.wallet__amount_zero));
            this.amountInput.clearText();
        }
    }

    private void onReset() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5938)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5938);
            return;
        }
        amountInput.clearText();
        amountInput.setContentEditTextHint(getString(R.string.wallet__text_voucher_content_hint));
        tipText.setText("");
    }

    private String getAmountText() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5940)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 5940);
        }
        return amountInput.getContentText();
    }

    @Override
    public final void onEnd(int flag) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(flag)}, this, quickRedirect, false, 5947)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(flag)}, this, quickRedirect, false, 5947);
            return;
        }
        // onStart shows progress only for the charge request (tag 2), so only that request
        // dismisses it here.
        if (2 == flag) {
            dismissProgress();
        }
    }

    @Override
    public final void onSuccess(int flag, Object response) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(flag), response}, this, quickRedirect, false, 5944)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(flag), response}, this, quickRedirect, false, 5944);
            return;
        }
        // Precharge response: its token becomes the input hint and its id the tip text, replacing
        // the hint set in onReset.
        if (1 == flag && null != response) {
            PrechargeResponse resp = (PrechargeResponse) response;
            if (resp != null) {
                this.amountInput.setContentEditTextHint(resp.prechargeToken);
                this.tipText.setText(resp.prechargeId);
            }
        } else if (2 == flag && null != response) {
            ChargeResponse resp = (ChargeResponse) response;
            // Kept for onActivityResult, which forwards tradeNo, orderId and outNo to the result
            // screen.
            this.tradeNumber = resp.tradeNo;
            this.payToken = resp.orderId;
            this.payExtra = resp.outNo;
            // The button is re-enabled only on success; a failed charge instead clears the input
            // in onFailure.
            submitButton.setEnabled(true);
            String tradeNo = resp.tradeNo;
            String orderId = resp.orderId;
            // Open the cashier through its deep link unless a hot patch handles it
            if (CashierRedirectHolder.quickRedirect != null && PatchProxy.isSupport(new Object[]{this, tradeNo, orderId,
                    new Integer(0)}, null, CashierRedirectHolder.quickRedirect, true, 395)) {
                PatchProxy.accessDispatchVoid(new Object[]{this, tradeNo, orderId, new Integer(0)}, null,
                        CashierRedirectHolder.quickRedirect, true, 395);
            } else {
                // The deep link carries the trade number, and the order id as pay_token.
                // setPackage keeps the intent inside this app, and request code 0 brings the
                // outcome back to onActivityResult.
                Uri.Builder builder = Uri.parse("meituanpayment://cashier/launch").buildUpon();
                builder.appendQueryParameter("trade_number", tradeNo);
                builder.appendQueryParameter("pay_token", orderId);
                Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
                intent.setPackage(getPackageName());
                startActivityForResult(intent, 0);
            }
        }
    }

    @Override
    public final void onFailure(int flag, Exception exp) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(flag), exp}, this, quickRedirect, false, 5946)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(flag), exp}, this, quickRedirect, false, 5946);
            return;
        }
        // Errors from both requests go to ErrorHandler together with WalletActivity.class; only a
        // failed charge also clears the amount.
        ErrorHandler.handleException(this, exp, WalletActivity.class);
        if (2 == flag) {
            this.amountInput.clearText();
        }
    }

    @Override
    public final void onStart(int flag) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(flag)}, this, quickRedirect, false, 5943)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(flag)}, this, quickRedirect, false, 5943);
            return;
        }
        if (2 == flag) {
            showProgress(getString(R.string.wallet__loading));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, 5945)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, 5945);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The returned data must also carry a "result" extra equal to 1;
        // any other value, a cancel or missing data leaves this screen open. requestCode is not
        // checked, so every returning child result is judged the same way.
        if (resultCode == -1 && data != null && data.hasExtra("result")) {
            if (data.getIntExtra("result", -1) == 1) {
                Intent intent = new Intent(this, VoucherResultActivity.class);
                intent.putExtra(VoucherResultActivity.tradeNoKey, this.tradeNumber);
                intent.putExtra(VoucherResultActivity.orderIdKey, this.payToken);
                intent.putExtra(VoucherResultActivity.outNoKey, this.payExtra);
                startActivity(intent);
                // Finishing removes the input screen, so going back from the result screen does
                // not return here.
                finish();
            }
        }
    }
}
