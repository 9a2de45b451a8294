/*
 * Drives the withdrawal screen. On creation it requests the withdrawable amount and shows it with
 * any fee and card details. It then lets the user enter an amount, confirms it in a dialog and
 * submits it. Both requests report back through onStart, onSuccess, onFailure and onEnd, keyed by
 * the request type passed to enqueue. The status field and maxAmount, set when the amount loads,
 * gate the submit button and the range check, and amountText carries the checked input from
 * confirmWithdraw to withdraw. A failed load turns the amount row into a tap target that reloads
 * through onContentClick.
 */
package com.meituan.android.wallet.withdraw;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.library.R;
import com.meituan.android.pay.utils.StringHelper;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.wallet.index.WalletActivity;
import com.meituan.android.wallet.widget.EditTextWithClearButton;
import com.meituan.android.wallet.widget.item.WalletPrecisionInputItem;
import com.meituan.android.wallet.widget.item.WalletSimpleTextItem;
import com.meituan.android.wallet.withdraw.request.PreWithdrawRequest;
import com.meituan.android.wallet.withdraw.request.WithdrawPreview;
import com.meituan.android.wallet.withdraw.request.WithdrawRequest;
import com.meituan.android.wallet.withdrawlist.WithdrawalListActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// Request type 1 loads the withdrawable amount, request type 2 submits the withdrawal
public class WithdrawActivity extends PayBaseActivity implements DialogInterface.OnClickListener, View.OnClickListener, RequestCallback, EditTextWithClearButton.EditTextListener, WalletSimpleTextItem.ContentClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Holds the trimmed, space-free input captured by confirmWithdraw. withdraw sends this string,
     * not the reformatted amount shown in the dialog, and clearing the field later does not change
     * it.
     */
    private String amountText;
    private View disableDividerBottom;
    private View disableDividerTop;
    private WalletSimpleTextItem disableTextItem;
    private TextView disableTipText;
    /**
     * Withdrawable amount from the last successful preview. It stays 0 until one arrives, so
     * before then any positive input fails the range check.
     */
    private float maxAmount;
    private WalletPrecisionInputItem inputItem;
    private Button submitButton;
    private TextView tipText;
    /**
     * Only type 1 results change this: onSuccess sets SUCCESS and onFailure sets FAILED.
     * onEmptyChanged enables submit only in SUCCESS.
     */
    private WithdrawStatus status = WithdrawStatus.LOADING;
    private WalletSimpleTextItem withdrawTextItem;

    private enum WithdrawStatus {
        LOADING,
        SUCCESS,
        FAILED;

        public static ChangeQuickRedirect quickRedirect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 5813)) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.wallet__withdraw_activity);
            this.withdrawTextItem = (WalletSimpleTextItem) findViewById(R.id.withdraw_text);
            this.withdrawTextItem.setTitleName(R.string.wallet__text_withdraw_text_title);
            this.inputItem = (WalletPrecisionInputItem) findViewById(R.id.withdraw_input);
            this.inputItem.setTitleName(getString(R.string.wallet__text_input_money_title));
            this.inputItem.setEditTextListener(this);
            this.disableTextItem = (WalletSimpleTextItem) findViewById(R.id.withdraw_disable_text);
            this.disableDividerTop = findViewById(R.id.withdraw_disable_divider_top);
            this.disableDividerBottom = findViewById(R.id.withdraw_disable_divider_buttom);
            this.disableTextItem.setTitleName(R.string.wallet__text_withdraw_disable_text_title);
            this.tipText = (TextView) findViewById(R.id.withdraw_tip);
            this.disableTipText = (TextView) findViewById(R.id.withdraw_disable_tip);
            this.submitButton = (Button) findViewById(R.id.withdraw_submit);
            this.submitButton.setOnClickListener(this);
            // Views must be bound before this enqueue, because the callbacks write to
            // withdrawTextItem, inputItem and tipText.
            new PreWithdrawRequest().enqueue(this, 1);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 5813);
    }

    @Override
    public final void onDone() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5814)) {
            // onDone from the field's listener follows the same rule as the button, so it does
            // nothing while submit is disabled.
            if (this.submitButton.isEnabled()) {
                confirmWithdraw();
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5814);
    }

    @Override
    public final void onEmptyChanged(boolean hasText) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{new Boolean(hasText)}, this, quickRedirect, false, 5815)) {
            // Text alone is not enough. Before the preview has loaded, or after it failed, status
            // is not SUCCESS and the button stays off.
            if (hasText && this.status == WithdrawStatus.SUCCESS) {
                this.submitButton.setEnabled(true);
            } else {
                this.submitButton.setEnabled(false);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(hasText)}, this, quickRedirect, false, 5815);
        }
    }

    private void updateSubmitState(boolean hasData) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{new Boolean(hasData)}, this, quickRedirect, false, 5816)) {
            // getContentText returns null for empty or whitespace-only input, which
            // TextUtils.isEmpty also treats as empty.
            String text = this.inputItem.getContentText();
            if (hasData && !TextUtils.isEmpty(text)) {
                this.submitButton.setEnabled(true);
            } else {
                this.submitButton.setEnabled(false);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(hasData)}, this, quickRedirect, false, 5816);
        }
    }

    @Override
    public final void onEnd(int param) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(param)}, this, quickRedirect, false, 5817)) {
            // Only the submit request shows the blocking progress in onStart, so only type 2
            // dismisses it. The preview load shows its progress inside withdrawTextItem.
            if (2 == param) {
                dismissProgress();
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(param)}, this, quickRedirect, false, 5817);
    }

    @Override
    public final void onFailure(int param, Exception error) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(param), error}, this, quickRedirect, false, 5818)) {
            // Errors are reported for both request types, but only a failed preview changes the
            // screen state.
            ErrorHandler.handleException(this, error, WalletActivity.class);
            if (1 == param) {
                this.status = WithdrawStatus.FAILED;
                // setContentTextHint also makes the row clickable, so tapping this hint calls
                // onContentClick to retry.
                this.withdrawTextItem.setContentTextHint(getString(R.string.wallet__withdraw_failed_hint_text));
                updateSubmitState(false);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(param), error}, this, quickRedirect, false, 5818);
    }

    @Override
    public final void onStart(int type) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(type)}, this, quickRedirect, false, 5819)) {
            if (2 != type) {
                return;
            }
            // The WithdrawRequest was built with amountText before enqueue, so clearing the field
            // here does not change the submitted value.
            this.inputItem.clearText();
            showLoading();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(type)}, this, quickRedirect, false, 5819);
    }

    @Override
    public final void onSuccess(int param, Object data) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(param), data}, this, quickRedirect, false, 5820)) {
            // A preview with null data falls through every branch and changes nothing.
            if (1 != param || data == null) {
                if (2 == param) {
                    if (data != null) {
                        showLoading();
                        // A non-null submit result opens the result screen and finishes this one,
                        // so Back does not return to the form.
                        startActivity(new Intent(this, WithdrawResultActivity.class));
                        finish();
                        return;
                    }
                    return;
                }
                return;
            }
            WithdrawPreview preview = (WithdrawPreview) data;
            this.status = WithdrawStatus.SUCCESS;
            // Kept as a float for the range check in confirmWithdraw.
            this.maxAmount = preview.amount;
            float disableAmount = preview.fee;
            this.withdrawTextItem.setContentText(getString(R.string.wallet__text_money, new Object[]{StringHelper.formatDecimal(this.maxAmount)}));
            // The fee rows are only made visible here, and only when preview.fee is positive. The
            // hint line additionally needs non-empty text.
            if (disableAmount > 0.0f) {
                this.disableTextItem.setVisibility(0);
                this.disableDividerTop.setVisibility(0);
                this.disableDividerBottom.setVisibility(0);
                this.disableTextItem.setContentText(getString(R.string.wallet__text_money, new Object[]{StringHelper.formatDecimal(disableAmount)}));
                if (!TextUtils.isEmpty(preview.hint)) {
                    this.disableTipText.setVisibility(0);
                    this.disableTipText.setText(preview.hint);
                }
            }
            // true because data arrived, but the button enables only if the field already holds
            // text. The retry path in onContentClick clears that text.
            updateSubmitState(true);
            // The bank name becomes the amount field's hint, and the card number goes into the tip
            // line.
            this.inputItem.setContentEditTextHint(preview.bankName);
            this.tipText.setText(preview.cardNo);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(param), data}, this, quickRedirect, false, 5820);
    }

    @Override
    public final void onContentClick() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5821)) {
            // This nested check uses a separate dispatch id, so PatchProxy may replace just the
            // view reset while the reload below still runs.
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5822)) {
                // Shows the row's spinner and clears the amount, hint and tip, so nothing from the
                // failed attempt remains while the new preview loads.
                this.withdrawTextItem.showProgress();
                this.withdrawTextItem.clearContentText();
                this.inputItem.clearText();
                this.inputItem.setContentEditTextHint(getString(R.string.wallet__text_withdraw_content_hint));
                this.tipText.setText("");
            } else {
                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5822);
            }
            // Same type 1 request as onCreate, so the result lands in the same onSuccess and
            // onFailure branches.
            new PreWithdrawRequest().enqueue(this, 1);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5821);
    }

    @Override
    public void onClick(View view) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 5823)) {
            if (view.getId() == R.id.withdraw_submit) {
                confirmWithdraw();
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{view}, this, quickRedirect, false, 5823);
    }

    private void confirmWithdraw() {
        float expectAmount;
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5824)) {
            // Stored in a field so withdraw can send it after the dialog is confirmed.
            this.amountText = getAmountText();
            if (!TextUtils.isEmpty(this.amountText)) {
                try {
                    // Input that Float.parseFloat rejects lands in the catch. There expectAmount
                    // becomes 0, so the zero branch below also runs and shows its toast.
                    expectAmount = Float.parseFloat(this.amountText);
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.wallet__text_withdraw_amount_exception));
                    this.inputItem.clearText();
                    expectAmount = 0.0f;
                }
            } else {
                // A null from getContentText, meaning nothing was entered, is treated like 0.
                expectAmount = 0.0f;
            }
            // Example with maxAmount 50: "0" takes this branch, "12" and "12.50" go on to the
            // dialog, and "60" reaches the last branch.
            if (expectAmount <= 0.0f) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.wallet__amount_zero));
                this.inputItem.clearText();
                return;
            } else if (expectAmount <= this.maxAmount) {
                String amountString;
                // The dialog title shows a normalized amount. "12.50" parses to 12.5f and prints
                // as "12.5", while "012" goes through parseInt and prints as "12".
                if (this.amountText.contains(".")) {
                    amountString = String.valueOf(expectAmount);
                } else {
                    amountString = String.valueOf(Integer.parseInt(this.amountText));
                }
                // This activity is passed as a dialog click listener, and its
                // onClick(DialogInterface, int) then submits.
                ToastUtils.showDialog(this, getString(R.string.wallet__text_withdraw_dialog_title, new Object[]{amountString}), getString(R.string.wallet__text_withdraw_dialog_content), 0, "\u786e\u5b9a", "\u53d6\u6d88", this, null);
                return;
            } else {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.wallet__text_withdraw_toast_content));
                this.inputItem.clearText();
                return;
            }
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5824);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}, this, quickRedirect, false, 5825)) {
            // which is not examined, so every callback on this listener submits the withdrawal.
            withdraw();
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, Integer.valueOf(which)}, this, quickRedirect, false, 5825);
        }
    }

    private void withdraw() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5826)) {
            // Disabled before sending, so a second tap cannot enqueue another withdrawal while
            // type 2 is in flight.
            this.submitButton.setEnabled(false);
            new WithdrawRequest(this.amountText).enqueue(this, 2);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5826);
    }

    private String getAmountText() {
        // Same null-for-empty contract as getContentText, which confirmWithdraw relies on.
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5827)) ? this.inputItem.getContentText() : (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 5827);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{menu}, this, quickRedirect, false, 5828)) {
            getMenuInflater().inflate(R.menu.wallet__menu_withdraw_acticity, menu);
            // Returning true lets the inflated menu be shown.
            return true;
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, quickRedirect, false, 5828)).booleanValue();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, 5829)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, 5829)).booleanValue();
        } else if (item.getItemId() == R.id.withdraw_record) {
            // The record item opens the withdrawal history list. Any other item falls back to the
            // default handling.
            startActivity(new Intent(this, WithdrawalListActivity.class));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
