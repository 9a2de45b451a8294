/*
 * Drives one payment through RequestCallback. REQUEST_PAY_INFO loads the order and
 * REQUEST_DIRECT_PAY submits the chosen pay type, and onSuccess(int, Object) routes each answer by
 * its code. Payers, the QQ receiver and onActivityResult all end in the no-argument onSuccess,
 * which finishes the activity. payParams is the state shared by submitPayParams, pay and the
 * password round trip, and it survives recreation through the saved state, while canPay gates
 * every later submission once onTimeout runs.
 */
package com.meituan.android.cashier.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.cashier.CashierResource;
import com.meituan.android.cashier.R;
import com.meituan.android.cashier.base.utils.CashierUtils;
import com.meituan.android.cashier.callbacks.CashierCallback;
import com.meituan.android.cashier.callbacks.PayOrderWorker;
import com.meituan.android.cashier.fragment.CashierFragment;
import com.meituan.android.cashier.model.bean.OrderInfo;
import com.meituan.android.cashier.model.bean.PayResult;
import com.meituan.android.cashier.model.params.DirectPayParams;
import com.meituan.android.cashier.model.params.PayInfoParams;
import com.meituan.android.cashier.model.request.DirectPayRequest;
import com.meituan.android.cashier.model.request.PayInfoRequest;
import com.meituan.android.cashier.payer.AlipayPayer;
import com.meituan.android.cashier.payer.AlipaySdkPayer;
import com.meituan.android.cashier.payer.CallbackPayer;
import com.meituan.android.cashier.payer.Payer;
import com.meituan.android.cashier.payer.PayerRegistry;
import com.meituan.android.cashier.payer.WxNpPayer;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.android.paycommon.lib.utils.UserInfoUtils;

/**
 * Host of the traditional cashier (route meituanpayment://cashier/tradition?trade_number&pay_token
 * [&callback_url&extra_data], extra tradition_info). Shows the order in CashierFragment, loading it
 * from /cashier/payinfo when the router handed none; a confirmed pay type goes to
 * /cashier/directpay and the answer to that pay type's payer. A paid order goes back to the caller
 * as result 1 with extra_data, or opens callback_url.
 */
public class MTCashierActivity extends PayBaseActivity implements PayOrderWorker, CashierFragment.TimerCallbacks,
        RequestCallback, CashierCallback {

    /**
     * 1 and 2 tag the two network requests in the RequestCallback methods, and 3, 13 and 23 are
     * matched in onActivityResult; they must stay distinct so each answer reaches the right
     * branch.
     */
    private static final int REQUEST_PAY_INFO = 1;
    private static final int REQUEST_DIRECT_PAY = 2;
    private static final int REQUEST_PASSWORD = 3;
    private static final int REQUEST_QUICK_PAY = 13;
    private static final int REQUEST_WEB_PAY = 23;

    /** False once the order timed out: nothing more is submitted. */
    public boolean canPay = true;
    /** True once the order is shown. */
    public boolean cashierReady;
    /**
     * These are read from the launching URI and are null when the intent has no data or lacks the
     * parameter; they are forwarded unchanged to the pay info request and the fragment.
     */
    private String tradeNumber;
    private String payToken;
    /**
     * callbackUrl decides how onSuccess reports: if it is non-empty, onSuccess opens it, and if it
     * is empty or null, onSuccess calls setResult.
     */
    private String callbackUrl;
    private String extraData;
    /**
     * Set by submitPayParams before the direct pay request goes out, then reused by pay for the
     * payer and by the password step, which adds the password and resubmits.
     */
    private DirectPayParams payParams;
    /** The QQ wallet's answer, relayed by QQPayCallbackActivity: code 0 is paid. */
    private final BroadcastReceiver qqPayResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The default of -1 keeps a missing code from reading as paid; a failure with no
            // message is ignored and leaves the cashier as it was.
            if (intent.getIntExtra("qq_pay_result_code", -1) == 0) {
                onSuccess();
            } else if (!TextUtils.isEmpty(intent.getStringExtra("qq_pay_result_message"))) {
                onFailure(intent.getStringExtra("qq_pay_result_message"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CashierResource.LayoutRes.cashier__layout_content);
        // Registered before any early return, so the unregister in onDestroy always has a matching
        // registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(qqPayResultReceiver,
                new IntentFilter("com.sankuai.meituan.cashier.qqpay.result"));
        // These parameters are read again on every creation, including after recreation, because
        // they are not kept in the saved state.
        Uri uri = getIntent().getData();
        if (uri != null) {
            tradeNumber = uri.getQueryParameter("trade_number");
            payToken = uri.getQueryParameter("pay_token");
            callbackUrl = uri.getQueryParameter("callback_url");
            extraData = uri.getQueryParameter("extra_data");
        }
        // After recreation the fragment manager restores the fragment itself, so the order is
        // neither reloaded nor shown again, and cashierReady follows from whether the content
        // fragment came back.
        if (savedInstanceState != null) {
            cashierReady = getSupportFragmentManager().findFragmentByTag("content") != null;
            payParams = (DirectPayParams) savedInstanceState.getSerializable("pay_params");
            return;
        }
        OrderInfo orderInfo = (OrderInfo) getIntent().getSerializableExtra("tradition_info");
        if (orderInfo == null) {
            loadPayInfo();
        } else {
            showCashier(orderInfo);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("pay_params", payParams);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(qqPayResultReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // ErrorHandler decides from the new intent whether the cashier should close; any other new
        // intent is ignored and the current order stays.
        if (ErrorHandler.shouldFinish(intent)) {
            finish();
        }
    }

    /**
     * Also called again by handleRetry after a failed load; the answer arrives in onSuccess or
     * onFailure under REQUEST_PAY_INFO, between onStart and onEnd.
     */
    final void loadPayInfo() {
        PayInfoParams params = new PayInfoParams();
        params.tradeNo = tradeNumber;
        params.payToken = payToken;
        params.callbackUrl = callbackUrl;
        params.installedApps = CashierUtils.getAvailablePayMethods(this);
        new PayInfoRequest(params).enqueue(this, REQUEST_PAY_INFO);
    }

    /**
     * The fragment is replaced rather than added, so a retried load leaves only one content
     * fragment; the content tag is how onCreate and onBackPressed find it.
     */
    private void showCashier(OrderInfo orderInfo) {
        Bundle arguments = new Bundle();
        arguments.putString("trade_number", tradeNumber);
        arguments.putString("pay_token", payToken);
        arguments.putSerializable("cashier", orderInfo);
        CashierFragment fragment = new CashierFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment, "content").commit();
        cashierReady = true;
    }

    @Override
    public void submitPayParams(DirectPayParams params) {
        if (!canPay) {
            handleCannotPay(this);
            return;
        }
        payParams = params;
        new DirectPayRequest(params, UserInfoUtils.getUserInfo(this)).enqueue(this, REQUEST_DIRECT_PAY);
    }

    /** Hands the server's answer to the payer of its pay type. */
    private void pay(PayResult result) {
        // The order of checks matters: a password demand wins over everything, and then
        // payedTotalByCredit finishes at once without a payer.
        if (result.verifyPayPassword != null) {
            startActivityForResult(new Intent(this, MTCPasswordVerifyActivity.class), REQUEST_PASSWORD);
            return;
        }
        if (result.payedTotalByCredit) {
            onSuccess();
            return;
        }
        Payer payer = PayerRegistry.getPayer(result.payType);
        // An unknown pay type only shows a toast, and the cashier stays open.
        if (payer == null) {
            ToastUtils.showToast(this, getString(R.string.cashier__not_support_pay_type));
            return;
        }
        // Each payer class has its own callback field, so this activity is set on whichever one
        // applies; a payer of any other class runs without a callback.
        if (payer instanceof CallbackPayer) {
            ((CallbackPayer) payer).callback = this;
        } else if (payer instanceof AlipayPayer) {
            ((AlipayPayer) payer).callback = this;
        } else if (payer instanceof AlipaySdkPayer) {
            ((AlipaySdkPayer) payer).callback = this;
        } else if (payer instanceof WxNpPayer) {
            ((WxNpPayer) payer).callback = this;
        }
        payer.pay(this, payParams, result.url);
    }

    @Override
    public void onStart(int requestCode) {
        // Every request shows the loading view on start and dismisses it in onEnd, whatever the
        // outcome.
        showLoading();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == REQUEST_PAY_INFO) {
            showCashier((OrderInfo) result);
        } else if (requestCode == REQUEST_DIRECT_PAY) {
            pay((PayResult) result);
        }
    }

    @Override
    public void onFailure(int requestCode, Exception e) {
        // A failed load offers retry or exit because there is no order to show; any other failure
        // goes to ErrorHandler.
        if (requestCode == REQUEST_PAY_INFO) {
            ToastUtils.showDialog(this, null, getString(R.string.cashier__error_msg_load_later), 0,
                    getString(R.string.cashier__retry), getString(R.string.cashier__exit),
                    CashierRetryListener.create(this), CashierExitListener.create(this));
        } else {
            ErrorHandler.handleException(this, e, MTCashierActivity.class);
        }
    }

    @Override
    public void onEnd(int requestCode) {
        dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The password screen's answer fills payParams.payPassword and resubmits the same params,
        // which passes the canPay check again; a cancel or an empty answer leaves the cashier
        // waiting.
        if (requestCode == REQUEST_PASSWORD) {
            if (resultCode == RESULT_OK && data != null) {
                payParams.payPassword = data.getStringExtra("password");
                submitPayParams(payParams);
            }
        } else if (requestCode == REQUEST_QUICK_PAY) {
            // Quick pay counts as paid only when pay_result is 1, whatever the result code, while
            // web pay needs only RESULT_OK.
            if (data != null && data.getIntExtra("pay_result", 0) == 1) {
                onSuccess();
            }
        } else if (requestCode == REQUEST_WEB_PAY && resultCode == RESULT_OK) {
            onSuccess();
        }
    }

    // ---- what the payers report

    @Override
    public void onSuccess() {
        // setPackage limits the view intent to activities of this app; if none of them matches the
        // URL, startActivity throws ActivityNotFoundException.
        if (!TextUtils.isEmpty(callbackUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(callbackUrl));
            intent.setPackage(getPackageName());
            startActivity(intent);
        } else {
            Intent data = new Intent();
            data.putExtra("result", 1);
            data.putExtra("extra_data", extraData);
            setResult(RESULT_OK, data);
        }
        // finish runs in both branches, so the cashier never stays open after a payment is
        // reported.
        finish();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showDialog(this, null, message, 0, CashierOkListener.create(this));
    }

    @Override
    public void onError(Exception e) {
        ErrorHandler.handleException(this, e, MTCashierActivity.class);
    }

    /** WeChat no-password pay is charged by the server with the direct pay itself. */
    @Override
    public void onWxNpPay() {
        onSuccess();
    }

    // ---- time and the order's state

    @Override
    public void onTimeout() {
        // canPay is cleared first, so any later submitPayParams shows the same dialog instead of
        // sending a request.
        canPay = false;
        handleCannotPay(this);
    }

    /** The order timed out: say so; leaving is all that is left. */
    public final void handleCannotPay(Activity activity) {
        ToastUtils.showDialog(activity, null, getString(R.string.cashier__order_timeout), 0,
                getString(R.string.cashier__exit), null, CashierExitListener.create(this), null);
    }

    /** The confirm button was pressed before the order was shown. */
    public final void showTip(Activity activity) {
        ToastUtils.showToast(activity, getString(R.string.cashier__loading_text));
    }

    @Override
    public void onBackPressed() {
        // The leave question is asked only when the order fragment is visible and the back stack
        // is empty; otherwise back behaves as usual, popping the stack or finishing.
        BasePayFragment fragment = (BasePayFragment) getSupportFragmentManager().findFragmentByTag("content");
        if (fragment != null && fragment.isVisible() && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            fragment.shouldInterceptBack();
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.cashier__exit_tip)
                    .setPositiveButton(R.string.cashier__exit, CashierDismissListener.create(this))
                    .setNegativeButton(R.string.cashier__cancel, CashierCancelListener.create(this)).create();
            dialog.show();
            return;
        }
        super.onBackPressed();
    }

    // ---- the dialog buttons (Cashier*Listener)

    /** OK on a message: the cashier stays open. */
    public static void handleOk(MTCashierActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** Cancel on the leave question: the user keeps paying. */
    public static void handleCancel(MTCashierActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** Retry after the order failed to load. */
    public static void handleRetry(MTCashierActivity activity, DialogInterface dialog, int which) {
        // The dialog is dismissed before the new request goes out, and that request's onStart
        // shows the loading view again.
        dialog.dismiss();
        activity.loadPayInfo();
    }

    /** Leave without paying (the order could not be loaded or timed out). */
    public static void handleExit(MTCashierActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }

    /** Leave on the user's own choice: the order stays unpaid. */
    public static void handleDismiss(MTCashierActivity activity, DialogInterface dialog, int which) {
        handleExit(activity, dialog, which);
    }

    /** A button inside a custom dialog view: it closes the dialog. */
    public static void handleDialogButton(MTCashierActivity activity, AlertDialog dialog, View v) {
        dialog.dismiss();
    }
}
