/*
 * Routes a payment to one of two cashier flows: it reads the trade number, pay token, callback URL
 * and extra data from the launching URI, sends a dispatcher request, and on the reply either shows
 * a flash-pay fragment in place or hands off to the traditional cashier. The request reports back
 * through the RequestCallback methods, which show and hide loading, log how long the request took
 * and pick the flow. A failed request, or a reply without cashier info, also goes to the
 * traditional cashier, with null page data. A result returned under request code 20 is passed on
 * to this activity's caller before it finishes, and every method first defers to PatchProxy when
 * the static redirect claims it.
 */
package com.meituan.android.cashier.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.cashier.CashierResource;
import com.meituan.android.cashier.base.utils.CashierUtils;
import com.meituan.android.cashier.fragment.FlashPayFragment;
import com.meituan.android.cashier.model.bean.CashierResponse;
import com.meituan.android.cashier.model.bean.PayPageGuide;
import com.meituan.android.cashier.model.request.DispatcherRequest;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.assist.ErrorResponseException;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 调用交易分发接口，选择极速支付/传统收银台
 */
public class MTCRouteActivity extends PayBaseActivity implements RequestCallback {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * These four fields stay null when the intent has no data URI or the query lacks the
     * parameter, and are then passed on as null to the request and to both cashier flows.
     */
    private String tradeNumber;

    private String payToken;

    private String callbackUrl;

    private String extraData;

    /**
     * Tag under which every EventTracker entry from this screen is logged.
     */
    private String logTag = "MTCRouteActivity";

    /**
     * Set right after the request is enqueued, and read by onSuccess and onFailure to compute the
     * request duration in milliseconds.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!(quickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 296))) {
            super.onCreate(savedInstanceState);
            getSupportActionBar().hide();
            getWindow().setBackgroundDrawableResource(CashierResource.CashierDrawableRes.cashier__transparent);
            setContentView(CashierResource.LayoutRes.cashier__layout_content);
            //获取传入的参数
            Uri uri = getIntent().getData();
            if (uri != null) {
                tradeNumber = uri.getQueryParameter("trade_number");
                payToken = uri.getQueryParameter("pay_token");
                callbackUrl = uri.getQueryParameter("callback_url");
                extraData = uri.getQueryParameter("extra_data");
            }
            if (!TextUtils.isEmpty(tradeNumber)) {
                TextUtils.isEmpty(payToken);
            }

            //交易分发
            DispatcherRequest dispatcherRequest = new DispatcherRequest(tradeNumber, payToken, callbackUrl, CashierUtils.getAvailablePayMethods(this));
            // None of the callback methods below checks the request code passed here.
            dispatcherRequest.enqueue(this, 1370);
            // The timestamp is taken after enqueue, so the logged duration leaves out the time
            // spent building and enqueuing the request.
            startTime = System.currentTimeMillis();
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 296);
        }
    }


    @Override
    public final void onEnd(int requestCode) {
        if (!(quickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode}, this, quickRedirect, false, 299))) {
            dismissProgress();
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode}, this, quickRedirect, false, 299);
        }
    }

    @Override
    public final void onStart(int requestCode) {
        if (!(quickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode}, this, quickRedirect, false, 300))) {
            showLoading();
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode}, this, quickRedirect, false, 300);
        }
    }

    //依赖request，返回数据
    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (!(quickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, result}, this, quickRedirect, false, 297))) {
            // The result is cast without a check, so the request must deliver a CashierResponse.
            CashierResponse cashierResponse = (CashierResponse) result;
            // For example, a startTime of 1000 and a reply at 1350 log 350 milliseconds.
            long duration = System.currentTimeMillis() - startTime;
            EventTracker.logEncodedEvent(logTag, "信息获取成功",
                    "接口访问时长:" + duration + "毫秒");
            if (cashierResponse.cashierInfo != null) {
                // Flash pay is chosen only when its info is present; a flashpay type with null
                // flashPayInfo falls into the last branch and uses fallbackPayInfo, as does any
                // unknown type.
                if (TextUtils.equals("flashpay", cashierResponse.cashierType)
                        && cashierResponse.cashierInfo.flashPayInfo != null) {
                    //使用极速支付
                    initFlashPayFragment(cashierResponse.cashierInfo.flashPayInfo);
                } else if (TextUtils.equals("traditionpay", cashierResponse.cashierType)) {
                    //使用传统收银台
                    CashierUtils.jumpToTraditionCashier(this, tradeNumber, payToken, callbackUrl, extraData, cashierResponse.cashierInfo.traditionPayInfo);
                } else {
                    CashierUtils.jumpToTraditionCashier(this, tradeNumber, payToken, callbackUrl, extraData, cashierResponse.cashierInfo.fallbackPayInfo);
                }
            } else {
                CashierUtils.jumpToTraditionCashier(this, tradeNumber, payToken, callbackUrl, extraData, null);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, result}, this, quickRedirect, false, 297);
        }
    }

    //依赖request，返回异常
    @Override
    public final void onFailure(int requestCode, Exception exception) {
        if (!(quickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, exception}, this, quickRedirect, false, 298))) {
            // Only ErrorResponseException carries a server code; any other exception is logged
            // with code 0.
            int errorCode = exception instanceof ErrorResponseException ?
                    ((ErrorResponseException) exception).code : 0;
            long duration = System.currentTimeMillis() - startTime;
            String unionPayParams = EventTracker.joinParams("信息获取失败",
                    "message:" + exception.getMessage(),
                    "errorCode:" + String.valueOf(errorCode));
            EventTracker.logEncodedEvent(logTag,
                    "接口访问时长:" + duration + "毫秒",
                    unionPayParams);
            // A failed dispatch still lets payment continue through the traditional cashier, with
            // null page data.
            CashierUtils.jumpToTraditionCashier(this, tradeNumber, payToken, callbackUrl, extraData, null);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, exception}, this, quickRedirect, false, 298);
        }
    }

    /**
     * 显示极速支付页面
     */
    private void initFlashPayFragment(PayPageGuide response) {
        if (!(quickRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, quickRedirect, false, 301))) {
            Bundle fragmentParams = new Bundle();
            fragmentParams.putString("trade_number", tradeNumber);
            fragmentParams.putString("pay_token", payToken);
            fragmentParams.putString("callback_url", callbackUrl);
            fragmentParams.putString("extra_data", extraData);
            // The route info goes in as a Serializable, so PayPageGuide must implement
            // Serializable for this call to compile.
            fragmentParams.putSerializable("route_info", response);
            FlashPayFragment flashPayFragment = new FlashPayFragment();
            flashPayFragment.setArguments(fragmentParams);
            // The fragment is tagged content inside android.R.id.content, and onBackPressed looks
            // it up by that tag, so changing either tag breaks the back notification.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, flashPayFragment, "content")
                    .commit();
            EventTracker.logEncodedEvent(logTag, "initFlashPayFragment",
                    "使用极速支付");
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{response}, this, quickRedirect, false, 301);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!(quickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, quickRedirect, false, 302))) {
            super.onActivityResult(requestCode, resultCode, data);
            // Any other request code finishes without setting a result, so the caller receives the
            // default RESULT_CANCELED.
            if (requestCode == 20) {
                //返回的结果需要交给调用方回调处理
                setResult(resultCode, data);
            }
            // finish runs for every returning activity, so this screen never stays open after a
            // screen it started returns.
            finish();
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data}, this, quickRedirect, false, 302);
        }
    }


    /**
     * 先通知内容Fragment，再执行默认的返回处理
     */
    @Override
    public void onBackPressed() {
        if (!(quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 303))) {
            // Only a fragment added under the content tag is found here; when none carries that
            // tag, the default back handling runs alone.
            BasePayFragment fragment = (BasePayFragment) getSupportFragmentManager().findFragmentByTag("content");
            if (fragment != null) {
                fragment.shouldInterceptBack();
            }
            super.onBackPressed();
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 303);
        }
    }
}
