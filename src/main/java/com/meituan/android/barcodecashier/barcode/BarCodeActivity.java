/*
 * Shows a payment code screen and watches for the payment it starts. A token request fills the 1D
 * and 2D barcode images, the digit text and the pay-method row. Two message kinds on
 * countdownHandler drive the screen. MSG_TOKEN re-requests the code every 60 s. MSG_COUNTDOWN
 * walks the server-given querySteps delays and sends a pay query after each step. Responses come
 * back through the RequestCallback methods, keyed by those same ids. refreshEnabled is the shared
 * switch both loops check: it is cleared while a payment is being handled and set again by
 * enableRefresh. Payment outcomes arrive through onActivityResult, onNewIntent and a local
 * broadcast, and the page leaves through returnToBarCode.
 */
package com.meituan.android.barcodecashier.barcode;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.barcodecashier.R;
import com.meituan.android.barcodecashier.base.BarCodeBaseActivity;
import com.meituan.android.barcodecashier.barcode.choosepaytype.PayTypeDialog;
import com.meituan.android.barcodecashier.barcode.entity.BarcodeCashierInfo;
import com.meituan.android.barcodecashier.barcode.entity.PayMethodInfo;
import com.meituan.android.barcodecashier.barcodemanager.BarcodePayManagerActivity;
import com.meituan.android.barcodecashier.orderconfim.OrderConfirmActivity;
import com.meituan.android.barcodecashier.push.QueryPayRequest;
import com.meituan.android.barcodecashier.push.entity.OrderDetail;
import com.meituan.android.barcodecashier.push.entity.QueryPayResult;
import com.meituan.android.barcodecashier.utils.PayDispatcher;
import com.meituan.android.cashier.base.utils.CashierUtils;
import com.meituan.android.cashier.payer.PayerRegistry;
import com.meituan.android.cashier.payer.WxNpPayer;
import com.meituan.android.paycommon.lib.assist.ErrorResponseException;
import com.meituan.android.paycommon.lib.config.CashierConfig;
import com.meituan.android.paycommon.lib.config.PayConfigHolder;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.DisplayUtils;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.android.paycommon.lib.utils.ImageUrlUtils;
import com.meituan.android.paycommon.lib.WebView.WebViewActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

public class BarCodeActivity extends BarCodeBaseActivity implements DialogInterface.OnCancelListener,
        DialogInterface.OnClickListener, View.OnClickListener, RequestCallback {
    /**
     * Request code for OrderConfirmActivity; onActivityResult re-enables refreshing when it comes
     * back.
     */
    private static final int REQUEST_CODE_PAYMENT = 1001;
    /**
     * Used both as a handler message kind and as the request id of QueryPayRequest, so pay-query
     * responses reach the callbacks with method 0.
     */
    private static final int MSG_COUNTDOWN = 0;
    /**
     * Used both as a handler message kind and as the request id of GenTokenRequest, so token
     * responses reach the callbacks with method 1.
     */
    private static final int MSG_TOKEN = 1;
    public static ChangeQuickRedirect changeQuickRedirect2;
    /**
     * Copied from hideSetting in the latest code info; when true, the overview menu hides its
     * manager entry.
     */
    private boolean managerHidden;
    private ImageView barcode1dImage;
    private ImageView barcode2dImage;
    private TextView barcodeNumText;
    private TextView typeNameText;
    private ImageView typeIconImage;
    private String returnUrl;
    private String orderNo;
    /**
     * Per-step polling delays in seconds, taken from querySteps of the first code info only; later
     * responses do not replace it.
     */
    private List<Integer> countdownSeconds;
    /**
     * Both handler loops and the query result check this flag. It is cleared while a payment flow
     * runs so no new code or query interrupts it, and enableRefresh sets it again.
     */
    private boolean refreshEnabled = true;
    /**
     * Set by onStop when loops were running, so that onStart restarts them.
     */
    private boolean needsResume = false;
    private BarcodeCashierInfo barcodeInfo;
    private PayMethodInfo selectedPayType;
    String helpUrl;
    /**
     * The same list object is handed to PayTypeDialog, so selections made in the dialog are seen
     * here in onCancel.
     */
    private LinkedList<PayMethodInfo> payTypes;
    private BroadcastReceiver wxPayResultReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 6702)) {
                PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, changeQuickRedirect, false, 6702);
                return;
            }
            // Both extras default to -1 when absent. Only type 5 broadcasts are handled, and for
            // those code 0 counts as success and -2 opens the WeChat result dialog.
            int code = intent.getIntExtra("code", -1);
            int type = intent.getIntExtra("type", -1);
            if (type == 5) {
                if (code == 0) {
                    BarCodeActivity.this.onSuccess();
                } else if (code == -2) {
                    BarCodeActivity.this.showWechatPayResultDialog();
                } else {
                    BarCodeActivity.this.onFailure("支付失败");
                }
            }
        }
    };
    private Handler countdownHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void handleMessage(Message msg) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 6705)) {
                PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 6705);
                return;
            }
            // MSG_COUNTDOWN steps through countdownSeconds. With querySteps [3, 5, 10], the step 0
            // message fires after 3 s and queries, step 1 fires 5 s later and queries, and step 2
            // fires 10 s later with no next entry. That gives two queries, then the timeout
            // dialog.
            super.handleMessage(msg);
            if (msg.what == BarCodeActivity.MSG_COUNTDOWN) {
                // After refreshing is turned off, a message that still fires does nothing and
                // schedules no further step, so the chain simply ends.
                if (BarCodeActivity.this.countdownSeconds == null || !BarCodeActivity.this.refreshEnabled) {
                    return;
                }
                // arg1 carries the index of the step whose delay just ran out; see
                // scheduleCountdown.
                int nextIndex = msg.arg1 + 1;
                // A null entry ends polling the same way as running past the end of the list.
                if (BarCodeActivity.this.countdownSeconds.size() > nextIndex && BarCodeActivity.this.countdownSeconds.get(nextIndex) != null) {
                    // Drops any other pending step so that only one countdown chain is ever
                    // queued.
                    BarCodeActivity.this.countdownHandler.removeMessages(BarCodeActivity.MSG_COUNTDOWN);
                    BarCodeActivity.this.scheduleCountdown(nextIndex);
                    BarCodeActivity.this.queryPayResult();
                    return;
                }
                // all polling steps used up: stop and offer a refresh
                BarCodeActivity.this.cancelTimers();
                // The dialog's button calls back into onClick(DialogInterface, int), which
                // restarts polling from step 0 and fetches a fresh code.
                ToastUtils.showDialog(BarCodeActivity.this, null, BarCodeActivity.this.getString(R.string.barcode__querypay_timeout), 0, BarCodeActivity.this.getString(R.string.barcode__btn_update), null, BarCodeActivity.this, null);
                return;
            }
            if (msg.what == BarCodeActivity.MSG_TOKEN && BarCodeActivity.this.refreshEnabled) {
                // The next MSG_TOKEN is queued before the request goes out, and any earlier one is
                // removed. Extra immediate sends (the refresh button, enableRefresh) then reset
                // the 60 s cycle instead of stacking a second one.
                BarCodeActivity.this.countdownHandler.removeMessages(BarCodeActivity.MSG_TOKEN);
                BarCodeActivity.this.countdownHandler.sendEmptyMessageDelayed(BarCodeActivity.MSG_TOKEN, 60000L);
                BarCodeActivity.this.refreshPayCode();
            }
        }
    };

    private void queryPayResult() {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6680)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect2, false, 6680);
        } else {
            // orderNo holds the queryToken of the last code info; the result is handled in
            // onSuccess with method 0.
            new QueryPayRequest(this.orderNo).enqueue(this, MSG_COUNTDOWN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each method here, and several inner blocks, first check this guard. When
        // changeQuickRedirect2 is set and PatchProxy reports support for the given number, the
        // call goes through PatchProxy and the code below is skipped.
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect2, false, 6667)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect2, false, 6667);
            return;
        }
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.barcode__activity_bar_code);
        // When this inner guard is taken, the views are not looked up here and the click listeners
        // are not attached here.
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6673)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect2, false, 6673);
        } else {
            this.barcode1dImage = (ImageView) findViewById(R.id.barcode_1d);
            this.barcode2dImage = (ImageView) findViewById(R.id.barcode_2d);
            this.barcodeNumText = (TextView) findViewById(R.id.barcode_num);
            this.typeNameText = (TextView) findViewById(R.id.type_name);
            this.typeIconImage = (ImageView) findViewById(R.id.type_icon);
            findViewById(R.id.update_barcode).setOnClickListener(this);
            findViewById(R.id.type_change).setOnClickListener(this);
            findViewById(R.id.barcode_back).setOnClickListener(this);
            findViewById(R.id.barcode_overview).setOnClickListener(this);
        }
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6693)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect2, false, 6693);
        } else {
            // Registered on the local, in-process broadcast manager and removed again in
            // onDestroy, so the receiver lives exactly as long as the activity.
            IntentFilter filter = new IntentFilter("com.sankuai.meituan.cashier.wxpay.result");
            LocalBroadcastManager.getInstance(this).registerReceiver(this.wxPayResultReceiver, filter);
        }
        // Fresh launch: take return_url from the launching URI, decode it, and request the first
        // code at once. The return skips the restore path below.
        if (savedInstanceState == null && getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                this.returnUrl = decodeReturnUrl(uri.getQueryParameter("return_url"));
            }
            this.countdownHandler.sendEmptyMessage(MSG_TOKEN);
            return;
        }
        // Restore path: the saved code is redrawn but refreshEnabled stays false. The countdown
        // step queued by showBarcodeInfo then fires without effect, and neither loop runs until
        // enableRefresh is called.
        this.returnUrl = savedInstanceState.getString("return_url");
        this.barcodeInfo = (BarcodeCashierInfo) savedInstanceState.getSerializable("barcodeInfo");
        this.refreshEnabled = false;
        showBarcodeInfo(this.barcodeInfo);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect2, false, 6668)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, changeQuickRedirect2, false, 6668);
            return;
        }
        super.onNewIntent(intent);
        // Arriving here means a payment flow has reported back, so both loops are stopped before
        // the result is acted on.
        this.refreshEnabled = false;
        // The "result" extra defaults to -1. 1 with a pending guideInfo shows the WeChat guide,
        // any other value other than -1 closes the page with that value, and -1 finishes only if
        // ErrorHandler says so.
        int resultCode = intent.getIntExtra("result", -1);
        if (this.guideInfo != null && resultCode == 1) {
            showWechatGuideDialog();
        } else if (resultCode != -1) {
            returnToBarCode(resultCode);
        } else if (ErrorHandler.shouldFinish(intent)) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect2, false, 6669)) {
            PatchProxy.accessDispatchVoid(new Object[]{outState}, this, changeQuickRedirect2, false, 6669);
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putString("return_url", this.returnUrl);
        // returnUrl and the last code info are exactly what the restore path in onCreate reads
        // back.
        outState.putSerializable("barcodeInfo", this.barcodeInfo);
    }

    private void returnToBarCode(int extraCode) {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(extraCode)}, this, changeQuickRedirect2, false, 6670)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(extraCode)}, this, changeQuickRedirect2, false, 6670);
            return;
        }
        // When a return URL is known, it is opened as a VIEW intent limited to this app's own
        // package before the page closes.
        if (!TextUtils.isEmpty(this.returnUrl)) {
            Uri uri = Uri.parse(this.returnUrl);
            Intent sheme = new Intent("android.intent.action.VIEW", uri);
            sheme.setPackage(getPackageName());
            startActivity(sheme);
        }
        Intent data = new Intent();
        data.putExtra("result", extraCode);
        // The extra code goes back to the caller with result RESULT_OK (-1) in every case.
        setResult(-1, data);
        finish();
    }

    @Override
    public void onDestroy() {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6671)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect2, false, 6671);
            return;
        }
        super.onDestroy();
        cancelTimers();
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6694)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect2, false, 6694);
        } else {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.wxPayResultReceiver);
        }
    }

    private String decodeReturnUrl(String returnUrl) {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{returnUrl}, this, changeQuickRedirect2, false, 6672)) {
            return (String) PatchProxy.accessDispatch(new Object[]{returnUrl}, this, changeQuickRedirect2, false, 6672);
        }
        // Null or empty input is returned unchanged. Otherwise percent-escapes are decoded as
        // UTF-8, for example "a%3Db" becomes "a=b". UTF-8 is always supported in Java, so the
        // catch is not expected to run.
        if (!TextUtils.isEmpty(returnUrl)) {
            try {
                return URLDecoder.decode(returnUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return returnUrl;
    }

    @Override
    public void onClick(View view) {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect2, false, 6674)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect2, false, 6674);
            return;
        }
        // Despite the false argument, this sets refreshEnabled to true and restarts polling if no
        // step is pending. The argument only controls whether a code refresh is sent right away.
        enableRefresh(false);
        if (view.getId() == R.id.update_barcode) {
            // The refresh button asks for a new code immediately; the MSG_TOKEN handler also
            // restarts the 60 s cycle.
            this.countdownHandler.sendEmptyMessage(MSG_TOKEN);
        } else if (view.getId() == R.id.type_change) {
            PayTypeDialog dialog = new PayTypeDialog(this, R.style.barcode__dialogDimPanel);
            // The dialog gets the shared list; onCancel reads its selection back when the dialog
            // is dismissed.
            dialog.adapter.items = this.payTypes;
            dialog.setOnCancelListener(this);
            dialog.show();
        } else if (view.getId() == R.id.barcode_back) {
            onBackPressed();
        } else if (view.getId() == R.id.barcode_overview) {
            if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6696)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect2, false, 6696);
                return;
            }
            final Dialog dialog2 = new Dialog(this);
            Window dialogWindow = dialog2.getWindow();
            dialogWindow.requestFeature(1);
            dialogWindow.setDimAmount(0.0f);
            View menuView = LayoutInflater.from(this).inflate(R.layout.barcode__menu_dialog_layout, null);
            // The manager entry follows hideSetting from the latest code info; when shown, it
            // opens BarcodePayManagerActivity and closes the menu.
            if (!this.managerHidden) {
                menuView.findViewById(R.id.barcode__manager).setVisibility(View.VISIBLE);
                menuView.findViewById(R.id.barcode__manager).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onClick(View v) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 6703)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 6703);
                        } else {
                            BarCodeActivity.this.startActivity(new Intent(BarCodeActivity.this, BarcodePayManagerActivity.class));
                            dialog2.dismiss();
                        }
                    }
                });
            } else {
                menuView.findViewById(R.id.barcode__manager).setVisibility(View.GONE);
            }
            menuView.findViewById(R.id.barcode__help).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(View v) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 6704)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 6704);
                    } else if (!TextUtils.isEmpty(BarCodeActivity.this.helpUrl)) {
                        WebViewActivity.launch(BarCodeActivity.this, BarCodeActivity.this.helpUrl);
                        dialog2.dismiss();
                    }
                }
            });
            dialog2.setContentView(menuView);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(53);
            // Offsets of 34 dp and 12 dp and a width of 200 dp are converted to pixels for the
            // current screen density.
            lp.y = DisplayUtils.dip2px(this, 34.0f);
            lp.x = DisplayUtils.dip2px(this, 12.0f);
            lp.width = DisplayUtils.dip2px(this, 200.0f);
            dialogWindow.setAttributes(lp);
            dialog2.setCanceledOnTouchOutside(true);
            dialog2.setCancelable(true);
            dialog2.show();
        }
    }

    @Override
    public final void onSuccess(int method, Object unique) {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(method), unique}, this, changeQuickRedirect2, false, 6675)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(method), unique}, this, changeQuickRedirect2, false, 6675);
            return;
        }
        // Method 1 is a token response and redraws the code. Method 0 is a pay-query response.
        if (1 == method) {
            showBarcodeInfo((BarcodeCashierInfo) unique);
        } else if (method == 0) {
            QueryPayResult result = (QueryPayResult) unique;
            if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect2, false, 6681)) {
                PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect2, false, 6681);
            } else if (result != null && (PayerRegistry.getPayer(result.payType) instanceof WxNpPayer
                    || !TextUtils.isEmpty(result.url)) && this.refreshEnabled) {
                // Clearing the flag stops both loops, because each handler branch and the query
                // check read it.
                this.refreshEnabled = false;
                this.returnUrl = result.callbackUrl;
                OrderDetail orderDetail = result.orderDetail;
                this.guideInfo = result.wxnpGuide;
                this.openUrl = result.tradeno;
                this.wxPayToken = result.payToken;
                // Tells local listeners that an order was received before leaving this screen for
                // payment.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("barcode__action_receive_order"));
                if (orderDetail != null) {
                    // A result with order details goes through the confirmation screen first,
                    // which reports back via onActivityResult with REQUEST_CODE_PAYMENT. Otherwise
                    // payment is dispatched directly.
                    OrderConfirmActivity.start(this, result, REQUEST_CODE_PAYMENT);
                } else {
                    PayDispatcher.startPayment(this, this, result, null);
                }
            }
        }
        // The base class is called for every method, including ones not handled above.
        super.onSuccess(method, unique);
    }

    @Override
    public final void onFailure(int method, Exception exception) {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(method), exception}, this, changeQuickRedirect2, false, 6676)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(method), exception}, this, changeQuickRedirect2, false, 6676);
            return;
        }
        if (1 == method) {
            // A failed code request before any queryToken has been received, and not caused by a
            // server error response, shows a generic load-later message. All other code-request
            // failures go to ErrorHandler.
            if (TextUtils.isEmpty(this.orderNo) && !(exception instanceof ErrorResponseException)) {
                ErrorHandler.showErrorMessage(this, getString(R.string.paycommon__error_msg_load_later), BarCodeActivity.class);
            } else {
                ErrorHandler.handleException(this, exception, BarCodeActivity.class);
            }
        } else if (method == 0) {
            // Query failures during polling are silent unless they are server error responses and
            // refreshing is still on. Network errors just wait for the next step.
            if (this.refreshEnabled && (exception instanceof ErrorResponseException)) {
                ErrorHandler.handleException(this, exception, BarCodeActivity.class);
            }
        } else if (31 == method) {
            // Method 31 failures are recorded as an unsuccessful entry with a default WeChat
            // open-failure message before the base class handles them. Other methods do not reach
            // the base onFailure.
            this.resultSuccess.add(Boolean.valueOf(false));
            this.resultMessages.add(getString(R.string.paycommon__wechat__open_fail_default_text));
            super.onFailure(method, exception);
        }
    }

    @Override
    public final void onEnd(int method) {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(method)}, this, changeQuickRedirect2, false, 6677)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(method)}, this, changeQuickRedirect2, false, 6677);
        } else if (method != 0 && 31 != method) {
            dismissProgress();
        }
    }

    @Override
    public final void onStart(int method) {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(method)}, this, changeQuickRedirect2, false, 6678)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(method)}, this, changeQuickRedirect2, false, 6678);
        } else if (method != 0 && 31 != method) {
            showLoading();
        }
    }

    private void refreshPayCode() {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6679)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect2, false, 6679);
            return;
        }
        // With no selected pay type, payType and cardId stay null, and a selected type without
        // card info sends no card id.
        String payType = null;
        String cardId = null;
        if (this.selectedPayType != null) {
            payType = this.selectedPayType.payType;
            if (this.selectedPayType.cardInfo != null) {
                cardId = this.selectedPayType.cardInfo.bankCard;
            }
        }
        String str = this.orderNo;
        // bit flags of the installed payment apps
        int nMask = CashierUtils.getAvailablePayMethods(this);
        // On the very first request orderNo is still null, because it is only set from queryToken
        // in showBarcodeInfo after a response.
        new GenTokenRequest(str, payType, cardId, nMask).enqueue(this, MSG_TOKEN);
    }

    private void showBarcodeInfo(BarcodeCashierInfo info) {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect2, false, 6682)) {
            PatchProxy.accessDispatchVoid(new Object[]{info}, this, changeQuickRedirect2, false, 6682);
            return;
        }
        // A null info leaves the screen and every field unchanged.
        if (info == null) {
            return;
        }
        this.barcodeInfo = info;
        this.orderNo = info.queryToken;
        // The countdown starts only the first time info arrives. Later code refreshes redraw the
        // code without restarting polling.
        if (this.countdownSeconds == null) {
            this.countdownSeconds = info.querySteps;
            scheduleCountdown(0);
        }
        // Only the first token is shown. When the list is null or empty, the previous images and
        // digits remain on screen.
        List<String> tokens = info.payCodeTokens;
        if (tokens != null && tokens.size() > 0) {
            String token = tokens.get(0);
            CashierConfig config = PayConfigHolder.getProvider();
            this.barcode1dImage.setImageBitmap(config.get1dBarcodeBitmap(token));
            TextView textView = this.barcodeNumText;
            // The formatted form is used only for the digit text. The 2D image below re-reads
            // tokens.get(0), so it encodes the unspaced token.
            if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{token}, this, changeQuickRedirect2, false, 6695)) {
                token = (String) PatchProxy.accessDispatch(new Object[]{token}, this, changeQuickRedirect2, false, 6695);
            } else if (TextUtils.isEmpty(token)) {
                token = "";
            } else {
                // group the code digits in blocks of four
                StringBuilder tokenBuilder = new StringBuilder();
                for (int i = 0; i < token.length(); i++) {
                    // A separator goes before every fourth character except the first, so
                    // "123456789" becomes "1234    5678    9".
                    if (i > 0 && i % 4 == 0) {
                        tokenBuilder.append("    ");
                    }
                    tokenBuilder.append(token.charAt(i));
                }
                token = tokenBuilder.toString();
            }
            textView.setText(token);
            this.barcode2dImage.setImageBitmap(config.get2dBarcodeBitmap(tokens.get(0)));
        }
        if (info.payInfos != null) {
            // A copy of payInfos is shown, so later changes made through the dialog do not touch
            // the stored info.
            showPayTypes(new LinkedList<PayMethodInfo>(info.payInfos));
        }
        this.helpUrl = info.helpUrl;
        // Titles are only replaced when the server sends non-empty text, so empty values keep the
        // layout's defaults.
        if (!TextUtils.isEmpty(this.barcodeInfo.topTitle)) {
            ((TextView) findViewById(R.id.top_title)).setText(this.barcodeInfo.topTitle);
        }
        if (!TextUtils.isEmpty(this.barcodeInfo.bottomTitle)) {
            ((TextView) findViewById(R.id.bottom_title)).setText(this.barcodeInfo.bottomTitle);
        }
        this.managerHidden = this.barcodeInfo.hideSetting;
    }

    private void showPayTypes(LinkedList<PayMethodInfo> payTypes) {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{payTypes}, this, changeQuickRedirect2, false, 6683)) {
            PatchProxy.accessDispatchVoid(new Object[]{payTypes}, this, changeQuickRedirect2, false, 6683);
            return;
        }
        if (payTypes == null) {
            return;
        }
        this.payTypes = payTypes;
        // Every entry marked selected overwrites the labels, so the last selected one wins. When
        // none is selected, selectedPayType and the labels keep their previous values.
        for (int i = 0; i < this.payTypes.size(); i++) {
            if (this.payTypes.get(i).selected) {
                this.selectedPayType = this.payTypes.get(i);
                if (this.selectedPayType.cardInfo != null && !TextUtils.isEmpty(this.selectedPayType.cardInfo.nameExt)) {
                    // A card suffix, when present, is appended directly to the method name with no
                    // separator.
                    this.typeNameText.setText(this.selectedPayType.name + this.selectedPayType.cardInfo.nameExt);
                } else {
                    this.typeNameText.setText(this.selectedPayType.name);
                }
                if (this.selectedPayType.icon != null) {
                    Picasso.with(this).load(ImageUrlUtils.getImageUrl(this.selectedPayType.icon.text)).into(this.typeIconImage);
                }
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect2, false, 6684)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect2, false, 6684);
            return;
        }
        // This handles the timeout dialog's button: polling restarts from step 0 and a new code is
        // requested immediately.
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6690)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect2, false, 6690);
            return;
        }
        scheduleCountdown(0);
        this.countdownHandler.sendEmptyMessage(MSG_TOKEN);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect2, false, 6685)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect2, false, 6685);
            return;
        }
        // Only PayTypeDialog registers this activity as its cancel listener, so the cast matches
        // every caller here.
        PayTypeDialog payTypeDialog = (PayTypeDialog) dialog;
        // The comparison is by reference. Picking the already selected entry sends no new token
        // request.
        if (payTypeDialog.selected != null && payTypeDialog.selected != this.selectedPayType) {
            this.selectedPayType = payTypeDialog.selected;
            refreshPayCode();
        }
        // Redraws the name and icon from the shared list so that they match the dialog's final
        // selection.
        showPayTypes(payTypeDialog.adapter.items);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect2, false, 6686)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect2, false, 6686);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_PAYMENT restarts both loops and falls through to the checks below. Since it
        // matches neither 23 nor 13, it returns there.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            enableRefresh(true);
        }
        if (requestCode == 23) {
            // For request 23, only RESULT_OK counts as success; anything else resumes refreshing.
            if (resultCode == -1) {
                onSuccess();
            } else {
                enableRefresh(true);
            }
        } else {
            if (requestCode != 13) {
                return;
            }
            // For request 13, success needs RESULT_OK, data present and pay_result equal to 1. For
            // example, RESULT_OK with pay_result 0 resumes refreshing instead.
            if (resultCode != -1 || data == null || data.getIntExtra("pay_result", -1) != 1) {
                enableRefresh(true);
            } else {
                onSuccess();
            }
        }
    }

    @Override
    public final void showWechatPayResultDialog() {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6687)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect2, false, 6687);
        } else {
            super.showWechatPayResultDialog();
            // After the base dialog is shown, polling resumes and a new code is requested, since
            // the last payment attempt did not complete.
            enableRefresh(true);
        }
    }

    @Override
    public final void onError(Exception error) {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect2, false, 6688)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect2, false, 6688);
        } else {
            super.onError(error);
            // After the base error handling, the screen goes back to a live code and polling.
            enableRefresh(true);
        }
    }

    private void enableRefresh(boolean updatePaycode) {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{Boolean.valueOf(updatePaycode)}, this, changeQuickRedirect2, false, 6689)) {
            PatchProxy.accessDispatchVoid(new Object[]{Boolean.valueOf(updatePaycode)}, this, changeQuickRedirect2, false, 6689);
            return;
        }
        // Always sets the flag to true; the argument only decides on an immediate code refresh.
        this.refreshEnabled = true;
        // A new chain from step 0 starts only when no step is pending, so two countdown chains
        // never run together.
        if (!this.countdownHandler.hasMessages(MSG_COUNTDOWN)) {
            scheduleCountdown(0);
        }
        if (updatePaycode) {
            this.countdownHandler.sendEmptyMessage(MSG_TOKEN);
        }
    }

    private void scheduleCountdown(int index) {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect2, false, 6691)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect2, false, 6691);
        } else if (this.countdownSeconds != null && this.countdownSeconds.size() > index && this.countdownSeconds.get(index) != null) {
            this.countdownHandler.sendMessageDelayed(Message.obtain(this.countdownHandler, MSG_COUNTDOWN, index, 0), this.countdownSeconds.get(index).intValue() * 1000);
        }
    }

    private void cancelTimers() {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6692)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect2, false, 6692);
        } else {
            // Removes every pending message of both kinds. A request already enqueued is not
            // affected.
            this.countdownHandler.removeMessages(MSG_COUNTDOWN);
            this.countdownHandler.removeMessages(MSG_TOKEN);
        }
    }

    @Override
    public void onStop() {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6697)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect2, false, 6697);
            return;
        }
        // Loops are only paused when they were running. A page stopped during a payment flow keeps
        // needsResume unchanged.
        if (this.refreshEnabled) {
            this.countdownHandler.removeMessages(MSG_COUNTDOWN);
            this.countdownHandler.removeMessages(MSG_TOKEN);
            this.needsResume = true;
        }
        super.onStop();
    }

    @Override
    protected void onStart() {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6698)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect2, false, 6698);
        } else {
            if (this.needsResume) {
                // Polling resumes from step 0, and the next code refresh comes after a full 60 s
                // rather than at once.
                scheduleCountdown(0);
                this.countdownHandler.sendEmptyMessageDelayed(MSG_TOKEN, 60000L);
            }
            super.onStart();
        }
    }

    @Override
    public final void onCancel() {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6699)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect2, false, 6699);
        } else {
            // onCancel, onPayCompleted and onWxNpPay all leave the page with result 1.
            returnToBarCode(1);
        }
    }

    public final void onPayCompleted() {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6700)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect2, false, 6700);
        } else {
            returnToBarCode(1);
        }
    }

    @Override
    public final void onWxNpPay() {
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 6701)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect2, false, 6701);
        } else {
            returnToBarCode(1);
        }
    }
}
