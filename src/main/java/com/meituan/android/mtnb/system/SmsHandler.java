/*
 * Opens the system SMS composer for a bridge request. buildData parses the payload into an
 * SmsRequest. When both the phone number and the body are non-empty and an activity exists, it
 * starts a SENDTO intent to "smsto:" plus the number, with the body in the sms_body extra. The
 * returned ResultData shows only whether the payload parsed, not whether the composer opened.
 */
package com.meituan.android.mtnb.system;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.interfaces.JsContext;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.ResultData;
import com.meituan.android.mtnb.WebJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SmsHandler extends WebJsHandler {
    public static ChangeQuickRedirect redirector;

    SmsHandler() {
    }

    @Override
    protected final Object buildData(JsResponse data) {
        if (redirector != null && PatchProxy.isSupport(new Object[]{data}, this, redirector, false, 11506)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{data}, this, redirector, false, 11506);
        }
        Gson gson = new Gson();
        SmsRequest request = gson.fromJson(this.request.payload, SmsRequest.class);
        ResultData resultData = new ResultData();
        if (request != null) {
            // The send step can be redirected separately under id 11507, and the success message
            // is still set afterwards either way.
            if (redirector == null || !PatchProxy.isSupport(new Object[]{request}, this, redirector, false, 11507)) {
                if (request != null && !TextUtils.isEmpty(request.body) && !TextUtils.isEmpty(request.phoneNumber)) {
                    JsContext parseCallbackId = getBridge();
                    if (parseCallbackId != null) {
                        // The number is appended as given, so a phoneNumber of 123 yields the URI
                        // smsto:123.
                        Uri smsToUri = Uri.parse("smsto:" + request.phoneNumber);
                        Intent intent = new Intent("android.intent.action.SENDTO", smsToUri);
                        intent.putExtra("sms_body", request.body);
                        Activity activity = parseCallbackId.getActivity();
                        if (activity != null) {
                            activity.startActivity(intent);
                        }
                    }
                }
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{request}, this, redirector, false, 11507);
            }
            // Reached even when the body or number was empty or no activity existed, because only
            // a null parse result counts as failure.
            resultData.message = "success";
        } else {
            resultData.message = "failed";
        }
        // Both codes are set the same way on the success and failure paths; only the message
        // differs.
        data.code = 10;
        resultData.code = 0;
        return resultData;
    }

    static class SmsRequest {
        String phoneNumber;
        String body;
    }
}
