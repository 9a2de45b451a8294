/*
 * Runs one payment session on a single screen. onCreate decodes the Base64 JSON order from the
 * "orderInfo" extra into the static params on BasePayRequest and sends a start request with code
 * 0. Responses return through onSuccess or onFailure, and onPayResult picks one next step per
 * PaymentInfo: a popup, a fragment in the content container, the bank list screen or success.
 * requestPay submits later steps with this activity as callback, so the loop repeats until a
 * result intent reaches onNewIntent, which sets the result and finishes. Every method first offers
 * its call to PatchProxy and skips its own body when that handles it.
 */
package com.meituan.android.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.meituan.android.pay.PayResourceIds;
import com.meituan.android.pay.fragment.CheckPayPasswordFragment;
import com.meituan.android.pay.fragment.FactorsFragment;
import com.meituan.android.pay.fragment.NoPasswordPayFragment;
import com.meituan.android.pay.fragment.VerifyPswToBindCardFragment;
import com.meituan.android.pay.model.bean.NoPasswordGuideInfo;
import com.meituan.android.pay.model.bean.PaymentInfo;
import com.meituan.android.pay.model.request.BasePayRequest;
import com.meituan.android.pay.model.request.PayParamsRequest;
import com.meituan.android.pay.model.request.SimplePathRequest;
import com.meituan.android.pay.model.request.StartPayRequest;
import com.meituan.android.pay.utils.ListUtils;
import com.meituan.android.pay.utils.PayCallback;
import com.meituan.android.pay.utils.PayErrorHandler;
import com.meituan.android.pay.utils.KeyboardUtils;
import com.meituan.android.pay.widget.bankinfoitem.BankInfoItem;
import com.meituan.android.paycommon.lib.WebView.WebViewActivity;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.assist.ErrorResponseException;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.Base64Utils;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付页
 */
public class PayActivity extends PayBaseActivity implements PayCallback, RequestCallback {
    /**
     * Static redirect hook checked at the top of every method; while it is null, every method runs
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag passed to EventTracker for each event this activity logs.
     */
    String logTag = "PayActivity";

    /**
     * Any exception while reading or parsing the order ends the session through startWithMessage
     * with the invalid-order text and skips the start request. Causes include missing extras, a
     * bad Base64 string, or JSON that is not an object. jsonParams and a fresh empty mapParams are
     * static, so each new session discards what buildAttachParams stored for the previous one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4715)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4715);
            return;
        }
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Translucent window background, so only the popups and fragments this activity adds are
        // drawn over the screen beneath.
        getWindow().setBackgroundDrawableResource(PayResourceIds.DrawableRes.mpay__translucent);
        setContentView(PayResourceIds.LayoutRes.mapy__layout_content);
        String orderInfo_base64 = "";
        String launchUrl = null;
        String orderInfo = "";
        try {
            orderInfo_base64 = getIntent().getExtras().getString("orderInfo");
            byte[] b = Base64Utils.decode(orderInfo_base64);
            orderInfo = new String(b);
            BasePayRequest.jsonParams = new JsonParser().parse(orderInfo).getAsJsonObject();
            BasePayRequest.mapParams = new HashMap<>();
        } catch (Exception e) {
            startWithMessage(this, getString(PayResourceIds.StringRes.mpay__fail_orderInfo_invalid));
            return;
        }
        if (!TextUtils.isEmpty(orderInfo)) {
            // launch_url is optional: when the key is missing, get returns null, the resulting
            // exception is swallowed and launchUrl stays null.
            try {
                launchUrl = new JsonParser().parse(orderInfo).getAsJsonObject().get("launch_url").getAsString();
            } catch (Exception ignore) {
            }
        }

        // Both start paths use request code 0, the only code onSuccess acts on and the one
        // onFailure treats as a load failure; a launch_url sends the start to that address through
        // SimplePathRequest instead.
        if (TextUtils.isEmpty(launchUrl)) {
            new StartPayRequest(null).enqueue(this, 0);
        } else {
            new SimplePathRequest(launchUrl).enqueue(this, 0);
        }

    }

    /**
     * Only an intent without an "orderInfo" extra ends the session. The result intents built by
     * startWithResult carry "pay_result" and optionally "pay_msg", and they are handed back
     * unchanged as the RESULT_OK data, so the caller reads the outcome from those extras. An
     * intent carrying a new order changes nothing here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 4716)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, changeQuickRedirect, false, 4716);
            return;
        }
        super.onNewIntent(intent);
        if (intent.getExtras() == null || !intent.getExtras().containsKey("orderInfo")) {
            KeyboardUtils.hideKeyboard(this);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Reports payment success as pay_result 1.
     */
    public static void startForSuccess(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 4717)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null, changeQuickRedirect, true, 4717);
            return;
        }
        startWithResult(context, 1, null);
    }

    /**
     * Reports a failure or notice as pay_result 3, with msg as pay_msg.
     */
    public static void startWithMessage(Context context, String msg) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, msg}, null, changeQuickRedirect, true, 4718)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, msg}, null, changeQuickRedirect, true, 4718);
            return;
        }
        startWithResult(context, 3, msg);
    }

    /**
     * Relaunches PayActivity with CLEAR_TOP and SINGLE_TOP, so when an instance is already in the
     * task, screens above it such as the bank list are closed and that instance receives the
     * intent in onNewIntent instead of starting a new session. For example startWithMessage(ctx,
     * "x") yields pay_result 3 and pay_msg "x"; a null or empty msg omits pay_msg. A null context
     * does nothing.
     */
    private static void startWithResult(Context context, int resultCode, String msg) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, resultCode, msg}, null, changeQuickRedirect, true, 4719)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, resultCode, msg}, null, changeQuickRedirect, true, 4719);
            return;
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("pay_result", resultCode);
        if (!TextUtils.isEmpty(msg)) {
            intent.putExtra("pay_msg", msg);
        }
        context.startActivity(intent);
    }

    /**
     * Ignores a null info or a destroyed activity. Otherwise it merges attach params, toasts
     * pageMessage, then runs only the first matching branch in the order below. Example: a
     * response with banklist set and isPayed true opens the bank list, not success. A response
     * that matches no branch only shows its toast, if any.
     */
    @Override
    public final void onPayResult(final PaymentInfo paymentInfo, final Map<Object, Object> extraData) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{paymentInfo, extraData}, this, changeQuickRedirect, false, 4720)) {
            PatchProxy.accessDispatchVoid(new Object[]{paymentInfo, extraData}, this, changeQuickRedirect, false, 4720);
            return;
        }
        if (paymentInfo == null) {
            return;
        }

        if (destroyed) {
            return;
        }
        // Runs before the branch, so the shared mapParams already hold this response's attach and
        // outer params when the next screen opens.
        buildAttachParams(paymentInfo);

        if (!TextUtils.isEmpty(paymentInfo.pageMessage)) {
            ToastUtils.showToast((Context) this, (Object) paymentInfo.pageMessage, false);
        }

        // The guide popup takes precedence over every other step; its own buttons decide whether
        // to submit or to finish.
        if (paymentInfo.nopasswordguide != null) {
            EventTracker.logEncodedEvent(logTag, "onDataLoaded", "bankInfo.getNoPasswordGuice() != null ");
            showNoPswGuideWindow(paymentInfo, extraData);

        } else if (paymentInfo.setPayPassword != null) {
            // 跳转设置支付密码页
            EventTracker.logEncodedEvent(logTag, "onDataLoaded", "bankInfo.getPasswordProcessInfo() != null ");
            showSetPasswordActivity(paymentInfo);

        } else if (!TextUtils.isEmpty(paymentInfo.bindcardMessage)) {
            // 绑卡成功
            EventTracker.logEncodedEvent(logTag, "onDataLoaded", "bankInfo.getBindCardMessage() is not empty");
            showBindCardResultDialog(paymentInfo.bindcardMessage);

        } else if (paymentInfo.verifyPasswordBindcard != null) {
            // 验证密码，然后走绑卡
            showPasswordFragment(paymentInfo, extraData);

        } else if (paymentInfo.verifyPayPassword != null) {
            // 验证支付密码，然后走支付
            EventTracker.logEncodedEvent(logTag, "onDataLoaded", "bankInfo.getCheckPayPasswordInfo() != null");
            showCheckPayPasswordFragment(paymentInfo, extraData);
        } else if (!ListUtils.isListEmpty(paymentInfo.factorsList)) {
            // 显示要素填写页面
            EventTracker.logEncodedEvent(logTag, "onDataLoaded", "bankInfo.getFactors() != null");
            showFactorsFragment(paymentInfo, extraData);

        } else if (paymentInfo.banklist != null) {
            // 选择或者新增银行卡
            EventTracker.logEncodedEvent(logTag, "onDataLoaded", "bankInfo.getBanks() != null");
            showBanksList(paymentInfo, extraData);

        } else if (paymentInfo.isPayed) {
            // 支付成功
            EventTracker.logEncodedEvent(logTag, "onDataLoaded", "bankInfo.isPayed()");
            // Success is reached only when none of the steps above applies.
            startForSuccess(this);
        }
    }

    /**
     * Forwards countdown ticks only when the content container holds a FactorsFragment; another
     * fragment or an empty container ignores the tick. The inner check applies FactorsFragment's
     * own redirect for its countdown handler before updating the bank info item directly, and a
     * null item is skipped.
     */
    @Override
    public final void onCountdown(long millisUntilFinished) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 4721)) {
            PatchProxy.accessDispatchVoid(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 4721);
            return;
        }
        Fragment fragments = getSupportFragmentManager().findFragmentById(PayResourceIds.IdRes.content);
        if (fragments instanceof FactorsFragment) {
            FactorsFragment factorsFragment = (FactorsFragment) fragments;
            if (FactorsFragment.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{millisUntilFinished}, factorsFragment, FactorsFragment.changeQuickRedirect, false, 4576)) {
                PatchProxy.accessDispatchVoid(new Object[]{millisUntilFinished}, factorsFragment, FactorsFragment.changeQuickRedirect, false, 4576);
            } else {
                BankInfoItem bankInfoItem = factorsFragment.getBankInfoItem();
                if (bankInfoItem != null) {
                    bankInfoItem.updateCountdown(millisUntilFinished);
                }
            }
        }
    }

    /**
     * Only request code 0 is handled, and its result is cast to PaymentInfo. A nopasswordpay block
     * replaces the content with NoPasswordPayFragment, without a back stack entry and bypassing
     * onPayResult. Any other response goes to onPayResult with no extra data.
     */
    @Override
    public final void onSuccess(int requestCode, Object resultData) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, resultData}, this, changeQuickRedirect, false, 4722)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultData}, this, changeQuickRedirect, false, 4722);
            return;
        }
        if (requestCode == 0) {
            PaymentInfo paymentInfo = (PaymentInfo) resultData;
            if (paymentInfo.nopasswordpay != null) {
                //免密自动支付
                NoPasswordPayFragment noPasswordPayFragment = NoPasswordPayFragment.newInstance(paymentInfo);
                this.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(PayResourceIds.IdRes.content, noPasswordPayFragment)
                        .commit();
            } else {
                // 正常支付流程
                onPayResult((PaymentInfo) resultData, null);
            }
        }
    }

    /**
     * 请求失败
     */
    @Override
    public final void onFailure(int requestCode, Exception error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, 4723)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, error}, this, changeQuickRedirect, false, 4723);
            return;
        }

        // Code 0 is the start or a submit. An ErrorResponseException supplies its own message; any
        // other error uses the generic try-later text. Level 4 errors go to handleError instead of
        // the dialog.
        if (requestCode == 0) {
            String message = (error instanceof ErrorResponseException) ? error.getMessage() : getString(PayResourceIds.StringRes.paycommon__error_msg_load_later);
            if ((error instanceof ErrorResponseException) && ((ErrorResponseException) error).level == 4) {
                PayErrorHandler.handleError(this, error, 3);

            } else {
                PayErrorHandler.showErrorDialog(this, message, error, 3);
            }
        } else {
            // Any other request code is treated as a verification call: after the error is
            // reported, a CheckPayPasswordFragment on screen is told that the check failed.
            PayErrorHandler.handleError(this, error, 3);
            // 验证密码失败
            Fragment fragment = getSupportFragmentManager().findFragmentById(PayResourceIds.IdRes.content);
            if (fragment != null && fragment instanceof CheckPayPasswordFragment) {
                ((CheckPayPasswordFragment) fragment).onVerifyFailed();
            }
        }
    }

    /**
     * Closes the loading indicator that onStart opened for each request reporting to this
     * activity.
     */
    @Override
    public final void onEnd(int requestCode) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, 4724)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode}, this, changeQuickRedirect, false, 4724);
        } else {
            dismissProgress();
        }
    }

    /**
     * Paired with onEnd, so each request this activity observes shows loading for its whole
     * duration.
     */
    @Override
    public final void onStart(int requestCode) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, 4725)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode}, this, changeQuickRedirect, false, 4725);
        } else {
            showLoading();
        }
    }

    /**
     * Static, so any callback can be given. extraData replaces the request's own value only when
     * non-null. With request code 0 and PayActivity as callback, the answer comes back through
     * onSuccess into onPayResult and the flow continues.
     */
    public static void requestPay(String submitUrl, Map<Object, Object> params, Map<Object, Object> extraData, int requestCode, RequestCallback callback) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{submitUrl, params, extraData, requestCode, callback}, null, changeQuickRedirect, true, 4726)) {
            PatchProxy.accessDispatchVoid(new Object[]{submitUrl, params, extraData, requestCode, callback}, null, changeQuickRedirect, true, 4726);
            return;
        }
        PayParamsRequest request = new PayParamsRequest(submitUrl, params);
        if (extraData != null) {
            request.extraData = extraData;
        }
        request.enqueue(callback, requestCode);
    }

    /**
     * The current content fragment can consume back by returning true from shouldInterceptBack.
     * Otherwise normal back handling applies, popping the back stack built by showFragment or
     * leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4727)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4727);
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(PayResourceIds.IdRes.content);
        if (fragment != null && fragment instanceof BasePayFragment && ((BasePayFragment) fragment).shouldInterceptBack()) {
            return;
        }
        super.onBackPressed();
    }

    private void showCheckPayPasswordFragment(PaymentInfo paymentInfo, Map<Object, Object> extraData) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{paymentInfo, extraData}, this, changeQuickRedirect, false, 4729)) {
            PatchProxy.accessDispatchVoid(new Object[]{paymentInfo, extraData}, this, changeQuickRedirect, false, 4729);
            return;
        }
        // verifyType 1 reuses the password-then-bind-card fragment; every other type shows
        // CheckPayPasswordFragment.
        if (paymentInfo.verifyPayPassword.verifyType == 1) {
            showPasswordFragment(paymentInfo, extraData);
            return;
        }
        showFragment(new CheckPayPasswordFragment(), paymentInfo, extraData);
    }

    private void showFactorsFragment(PaymentInfo bankInfo, Map<Object, Object> extraData) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bankInfo, extraData}, this, changeQuickRedirect, false, 4730)) {
            PatchProxy.accessDispatchVoid(new Object[]{bankInfo, extraData}, this, changeQuickRedirect, false, 4730);
            return;
        }
        // Its countdown ticks arrive later through onCountdown.
        showFragment(new FactorsFragment(), bankInfo, extraData);
    }

    /**
     * 显示银行卡列表
     */
    private void showBanksList(final PaymentInfo bankInfo, Map<Object, Object> extraData) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bankInfo, extraData}, this, changeQuickRedirect, false, 4735)) {
            PatchProxy.accessDispatchVoid(new Object[]{bankInfo, extraData}, this, changeQuickRedirect, false, 4735);
            return;
        }
        // Bank choice runs in MTBanksActivity rather than a fragment, which receives the same info
        // and extra data.
        MTBanksActivity.start(this, bankInfo, extraData);
    }

    private void showPasswordFragment(PaymentInfo paymentInfo, Map<Object, Object> extraData) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{paymentInfo, extraData}, this, changeQuickRedirect, false, 4733)) {
            PatchProxy.accessDispatchVoid(new Object[]{paymentInfo, extraData}, this, changeQuickRedirect, false, 4733);
            return;
        }
        // Shared by the bind-card branch and by verifyType 1 of the pay-password branch.
        showFragment(new VerifyPswToBindCardFragment(), paymentInfo, extraData);
    }

    /**
     * Passes the info under "bankInfo" and extraData under "extraData"; extraData must be a
     * Serializable map such as HashMap or Hashtable, or the cast throws. The first fragment placed
     * in an empty container is not added to the back stack, so back from it leaves the activity.
     * Each later fragment is stacked, so back returns to the previous step.
     */
    private void showFragment(Fragment fragment, PaymentInfo paymentInfo, Map<Object, Object> extraData) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fragment, paymentInfo, extraData}, this, changeQuickRedirect, false, 4731)) {
            PatchProxy.accessDispatchVoid(new Object[]{fragment, paymentInfo, extraData}, this, changeQuickRedirect, false, 4731);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bankInfo", paymentInfo);
        if (extraData != null) {
            bundle.putSerializable("extraData", (Serializable) extraData);
        }
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(PayResourceIds.IdRes.content, fragment);
        if (getSupportFragmentManager().findFragmentById(PayResourceIds.IdRes.content) != null) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * 显示绑卡成功对话框
     */
    private void showBindCardResultDialog(final String content) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, 4728)) {
            PatchProxy.accessDispatchVoid(new Object[]{content}, this, changeQuickRedirect, false, 4728);
            return;
        }
        // Full-screen focusable popup over the window's decor view; its button dismisses it and
        // reports success, so a bind-card success ends the session as paid.
        View popupView = LayoutInflater.from(this)
                .inflate(PayResourceIds.LayoutRes.mpay__bind_card_success_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        ((TextView) popupView.findViewById(PayResourceIds.IdRes.bind_card_tip_text)).setText(content);
        View btnHaveKnown = popupView.findViewById(PayResourceIds.IdRes.btn_i_have_known);
        btnHaveKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4738)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 4738);
                    return;
                }
                popupWindow.dismiss();
                startForSuccess(PayActivity.this);
            }
        });
    }

    /**
     * 跳转设置密码页面
     */
    private void showSetPasswordActivity(PaymentInfo processInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{processInfo}, this, changeQuickRedirect, false, 4732)) {
            PatchProxy.accessDispatchVoid(new Object[]{processInfo}, this, changeQuickRedirect, false, 4732);
            return;
        }
        // Passes the setPayPassword block as "processInfo", the extra SetPasswordActivity reads.
        // The screen is started without a result request, so onActivityResult never hears from it.
        Intent intent = new Intent(this, SetPasswordActivity.class);
        intent.putExtra("processInfo", processInfo.setPayPassword);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 4736)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 4736);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 asks for a resubmit, and the returned intent must carry "bankInfo",
        // "extradata" and "params". extradata is merged into params, overwriting matching keys,
        // and posted to bankInfo.submitUrl with request code 0. Example: params {a=1} with
        // extradata {b=2} submits {a=1, b=2} and also attaches {b=2} as extra data. Other codes
        // only reach the base class.
        if (resultCode == 2) {
            PaymentInfo bankInfo = (PaymentInfo) data.getSerializableExtra("bankInfo");
            Map<Object, Object> extradata = (Map<Object, Object>) data.getSerializableExtra("extradata");
            Map<Object, Object> params = (Map<Object, Object>) data.getSerializableExtra("params");
            params.putAll(extradata);
            requestPay(bankInfo.submitUrl, params, extradata, 0, this);
        }
    }

    /**
     * Writes into the static mapParams that onCreate resets each session, so values pile up across
     * responses. An empty attachParams keeps the earlier "attach_params", and each outer entry
     * overwrites any earlier value under the same key.
     */
    private void buildAttachParams(PaymentInfo bankInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bankInfo}, this, changeQuickRedirect, false, 4737)) {
            PatchProxy.accessDispatchVoid(new Object[]{bankInfo}, this, changeQuickRedirect, false, 4737);
            return;
        }
        String attachParams = bankInfo.attachParams;
        if (!TextUtils.isEmpty(attachParams)) {
            BasePayRequest.mapParams.put("attach_params", attachParams);
        }
        Map<String, String> outterParams = bankInfo.outerParams;
        if (outterParams != null) {
            for (Map.Entry<String, String> entry : outterParams.entrySet()) {
                BasePayRequest.mapParams.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Shows a full-screen guide for enabling password-free payment, using the texts from
     * nopasswordguide. Tapping the agreement name opens agreementUrl in WebViewActivity and leaves
     * the popup open.
     */
    private void showNoPswGuideWindow(PaymentInfo paymentInfo, Map<Object, Object> extraData) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{paymentInfo, extraData}, this, changeQuickRedirect, false, 4734)) {
            PatchProxy.accessDispatchVoid(new Object[]{paymentInfo, extraData}, this, changeQuickRedirect, false, 4734);
            return;
        }
        final NoPasswordGuideInfo noPasswordInfo = paymentInfo.nopasswordguide;
        View popupView = LayoutInflater.from(PayActivity.this)
                .inflate(PayResourceIds.LayoutRes.mpay__dialog_no_password_guide, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(PayActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        ((TextView) popupView.findViewById(PayResourceIds.IdRes.title)).setText(noPasswordInfo.guideTitle);
        ((TextView) popupView.findViewById(PayResourceIds.IdRes.description)).setText(noPasswordInfo.description);
        ((TextView) popupView.findViewById(PayResourceIds.IdRes.agreement_tip)).setText(noPasswordInfo.agreementTip);
        TextView agreementName = (TextView) popupView.findViewById(PayResourceIds.IdRes.agreement_name);
        agreementName.setText(noPasswordInfo.agreementName);
        // The click handler reads the URL from the captured guide info, not from this tag.
        agreementName.setTag(noPasswordInfo.agreementUrl);
        agreementName.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4763)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 4763);
                    return;
                }
                WebViewActivity.launch(PayActivity.this, noPasswordInfo.agreementUrl);
            }
        });
        final TextView confirm = (TextView) popupView.findViewById(PayResourceIds.IdRes.confirm);
        confirm.setText(noPasswordInfo.openButton);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 4714)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 4714);
                    return;
                }
                popupWindow.dismiss();
                // The credit is the only parameter. The guide's submitUrl is preferred, then the
                // payment's; with neither, the popup just closes and nothing is sent.
                Map<Object, Object> map = new Hashtable<Object, Object>();
                map.put("nopasswordpay_credit", noPasswordInfo.credit);
                if (!TextUtils.isEmpty(noPasswordInfo.submitUrl)) {
                    requestPay(noPasswordInfo.submitUrl, map, extraData, 0, PayActivity.this);
                } else if (!TextUtils.isEmpty(paymentInfo.submitUrl)) {
                    requestPay(paymentInfo.submitUrl, map, extraData, 0, PayActivity.this);
                }
                EventTracker.logEncodedEvent(logTag, "showNoPswGuideWindow", "click confirm button");
            }
        });
        final TextView cancel = (TextView) popupView.findViewById(PayResourceIds.IdRes.cancel);
        cancel.setText(noPasswordInfo.cancelButton);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4761)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 4761);
                    return;
                }
                popupWindow.dismiss();
                EventTracker.logEncodedEvent(logTag, "showNoPswGuideWindow", "click cacel button");
                // Declining ends the session only when the payment is already done; otherwise the
                // activity stays on its current content.
                if (paymentInfo.isPayed) {
                    startForSuccess(PayActivity.this);
                }
            }
        });
    }

}
