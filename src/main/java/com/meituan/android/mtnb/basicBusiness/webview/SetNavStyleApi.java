/*
 * Sets the navigation bar tint from a JS call carrying one integer flag. buildData reduces the
 * flag to 0 or 1 and passes it to the activity when that implements ColorSetter. Otherwise it goes
 * to the ColorSetter the bridge returns from getWebViewHandler. The reply is a ResultData with
 * code 0 whose message tells only whether the payload parsed.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import android.app.Activity;

import com.google.gson.Gson;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.android.mtnb.ResultData;
import com.meituan.android.mtnb.WebJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SetNavStyleApi extends WebJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    class NavStyleArgs {
        int flag;
    }

    @Override
    protected final Object buildData(JsResponse jsResponse) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11343)){
            return PatchProxy.accessDispatch(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11343);
        }
        // A null or empty payload makes Gson return null, which leads to the "failed" message.
        NavStyleArgs params = new Gson().fromJson(request.payload, NavStyleArgs.class);
        ResultData resultData = new ResultData();
        if (params != null) {
            // any non-zero flag is treated as 1
            if (params.flag != 0) {
                params.flag = 1;
            }
            MtnbBridge bridge = getBridge();
            if (bridge != null) {
                Activity activity = bridge.getActivity();
                // The activity takes priority; the web view handler is asked only when the
                // activity cannot set colors, and nothing happens if it returns null.
                if (activity != null && activity instanceof ColorSetter) {
                    ((ColorSetter) activity).setTintColor(params.flag);
                } else {
                    ColorSetter setter = bridge.getWebViewHandler();
                    if (setter != null){
                        setter.setTintColor(params.flag);
                    }
                }
            }
            resultData.message = "success";
        } else {
            resultData.message = "failed";
        }
        // Response code 10 and result code 0 are set on both paths; the message alone tells
        // success from failure.
        jsResponse.code = 10;
        resultData.code = 0;
        return resultData;
    }
}
