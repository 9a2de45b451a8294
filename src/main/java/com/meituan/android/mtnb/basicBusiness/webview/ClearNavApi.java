/*
 * Answers a JS call with a ResultData whose message reports only whether the payload could be read
 * as an empty argument object. The bridge and its activity are looked up only when arguments are
 * present, and the response code and result code are the same on both paths.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.google.gson.Gson;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.android.mtnb.ResultData;
import com.meituan.android.mtnb.WebJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClearNavApi extends WebJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected final Object buildData(JsResponse jsResponse) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11362)){
            return PatchProxy.accessDispatch(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11362);
        }
        // EmptyArgs has no fields, so any JSON object parses; a null or empty payload gives null
        // and the "failed" message.
        EmptyArgs params = new Gson().fromJson(request.payload, EmptyArgs.class);
        ResultData resultData = new ResultData();
        if (params != null) {
            MtnbBridge bridge = getBridge();
            if (bridge != null && !(bridge.getActivity() instanceof ColorSetter)) {
                bridge.getWebViewHandler();
            }
            resultData.message = "success";
        } else {
            resultData.message = "failed";
        }
        // Code 10 and result code 0 are set even on the failed path; only the message differs.
        jsResponse.code = 10;
        resultData.code = 0;
        return resultData;
    }

    class EmptyArgs {
    }
}
