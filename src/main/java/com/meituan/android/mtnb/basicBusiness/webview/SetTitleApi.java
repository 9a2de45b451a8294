/*
 * Sets the navigation title's text color from a JS call carrying one integer value. The color goes
 * to the activity when it implements ColorSetter. Otherwise it goes to the ColorSetter from the
 * bridge's getWebViewHandler, provided the context is an MtnbBridge. The reply is always a success
 * ResultData with code 0 and response code 10.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import android.app.Activity;

import com.google.gson.Gson;
import com.meituan.android.interfaces.JsContext;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.android.mtnb.ResultData;
import com.meituan.android.mtnb.WebJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SetTitleApi extends WebJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    class TitleArgs {
        int value;
    }

    @Override
    protected final Object buildData(JsResponse jsResponse) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11344)) {
            return PatchProxy.accessDispatch(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11344);
        }
        // Unlike SetNavStyleApi, the value is passed on as given; a null payload or a missing
        // bridge skips the color change.
        TitleArgs params = new Gson().fromJson(request.payload, TitleArgs.class);
        JsContext context = getBridge();
        if (params != null && context != null) {
            Activity activity = context.getActivity();
            // The activity comes first; the web view handler is reached only through a cast, so
            // any other JsContext type skips it.
            if (activity != null && activity instanceof ColorSetter) {
                ((ColorSetter) activity).setTextColor(params.value);
            } else if (context instanceof MtnbBridge) {
                ColorSetter setter = ((MtnbBridge) context).getWebViewHandler();
                if (setter != null) {
                    setter.setTextColor(params.value);
                }
            }
        }
        // Success is reported even when no setter was found or the payload was null.
        ResultData resultData = new ResultData();
        resultData.code = 0;
        resultData.message = "success";
        jsResponse.code = 10;
        return resultData;
    }
}
