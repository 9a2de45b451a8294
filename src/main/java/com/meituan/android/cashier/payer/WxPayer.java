/*
 * Builds a WeChat PayReq from a server-prepared JSON string and sends it through the shared
 * IWXAPI. The outcome arrives after this method has returned, which is why the class extends
 * SubmitLockingPayer. pay() returns without sending when the input is empty, when WeChat cannot be
 * reached, or when the JSON does not parse.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.model.params.DirectPayParams;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.android.paycommon.lib.wxpay.WxApiHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat app pay: payInfo is the pay request the server prepared (JSON with appid, partnerid,
 * prepayid, package, noncestr, timestamp, sign); it is handed to WeChat, which reports the outcome
 * to the app later. Nothing is sent when WeChat is missing (the user is told so) or the request is
 * unreadable.
 */
public final class WxPayer extends SubmitLockingPayer {

    @Override
    public void pay(Activity activity, DirectPayParams payParams, String payInfo) {
        // Empty payInfo returns at once, without the toast that the missing-WeChat case shows.
        if (TextUtils.isEmpty(payInfo)) {
            return;
        }
        // A null api from WxApiHolder is handled the same way as WeChat not being installed.
        IWXAPI api = WxApiHolder.getApi(activity);
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils.showToast(activity, (Object) activity.getString(R.string.paycommon__wechat__not_installed));
            return;
        }
        try {
            JSONObject json = new JSONObject(payInfo);
            PayReq request = new PayReq();
            // optString does not throw for a missing key, so only malformed JSON prevents the
            // send, not an incomplete object.
            request.appId = json.optString("appid");
            request.partnerId = json.optString("partnerid");
            request.prepayId = json.optString("prepayid");
            request.packageValue = json.optString("package");
            request.nonceStr = json.optString("noncestr");
            request.timeStamp = json.optString("timestamp");
            request.sign = json.optString("sign");
            // sendReq hands the request over to WeChat, and nothing comes back to the caller here.
            api.sendReq(request);
        } catch (JSONException e) {
            // an unreadable request is not sent
        }
    }
}
