/*
 * Reads the QueryPayResult that start puts in, fills the confirm screen from its OrderDetail and,
 * on a tap, passes the result with this activity and a SubmitGuard to PayDispatcher.startPayment.
 * The guard is shared with that call: taps are ignored while its submitting flag is set, and
 * onCancel clears it. onCreate needs the result extra and its orderDetail, so the screen must be
 * opened through start.
 */
package com.meituan.android.barcodecashier.orderconfim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.barcodecashier.R;
import com.meituan.android.barcodecashier.base.BarCodeBaseActivity;
import com.meituan.android.barcodecashier.push.entity.OrderDetail;
import com.meituan.android.barcodecashier.push.entity.QueryPayResult;
import com.meituan.android.barcodecashier.utils.PayDispatcher;

/**
 * The order a shop made from the user's pay code, shown for confirmation (subject, amount to pay,
 * pay type); confirm hands it to its payer. The outcome goes back to the pay-code screen.
 */
public class OrderConfirmActivity extends BarCodeBaseActivity implements View.OnClickListener {

    private QueryPayResult result;
    private final SubmitGuard submitGuard = new SubmitGuard();

    /**
     * Opens the screen for a result, so the outcome reaches the caller's onActivityResult under
     * requestCode; the result travels as a Serializable extra.
     */
    public static void start(Activity activity, QueryPayResult result, int requestCode) {
        Intent intent = new Intent(activity, OrderConfirmActivity.class);
        intent.putExtra("result", result);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode__activity_order_confirm);
        result = (QueryPayResult) getIntent().getSerializableExtra("result");
        OrderDetail detail = result.orderDetail;
        setTitle(detail.pageTitle);
        ((TextView) findViewById(R.id.order_subject)).setText(detail.subject);
        // The amount, pay type and button texts are each set only when the server sent them, so a
        // missing one keeps the layout's own text.
        if (detail.needpayAmount != null) {
            ((TextView) findViewById(R.id.order_amount)).setText(detail.needpayAmount.message);
        }
        if (detail.payType != null) {
            ((TextView) findViewById(R.id.order_pay_type)).setText(detail.payType.message);
        }
        TextView confirm = (TextView) findViewById(R.id.order_confirm);
        if (detail.buttonText != null) {
            confirm.setText(detail.buttonText);
        }
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The button stays enabled, but a second tap while the guard's submitting flag is set does
        // nothing, so a double tap cannot start a second payment.
        if (!submitGuard.submitting) {
            PayDispatcher.startPayment(this, this, result, submitGuard);
        }
    }

    /** The user left the payer: the order can be submitted again. */
    @Override
    public void onCancel() {
        submitGuard.submitting = false;
    }

    /** WeChat no-password pay is charged by the server itself. */
    @Override
    public void onWxNpPay() {
        onSuccess();
    }
}
