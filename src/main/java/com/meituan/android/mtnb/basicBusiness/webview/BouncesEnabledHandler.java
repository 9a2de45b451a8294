/*
 * Answers a setBouncesEnabled request with a ResultData. Its message is "success" when the payload
 * parses to an EmptyArgs and "failed" when Gson gives null. The bridge's activity and web view
 * handler are read, but nothing is passed to them.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import android.app.Activity;

import com.google.gson.Gson;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.android.mtnb.ResultData;
import com.meituan.android.mtnb.WebJsHandler;

/**
 * Answers setBouncesEnabled requests; the page itself is not changed.
 *
 */
public class BouncesEnabledHandler extends WebJsHandler {

    @Override
    protected final Object buildData(JsResponse response) {
        ResultData resultData = new ResultData();

        Gson gson = new Gson();
        // This parse is not wrapped in try, so a Gson exception leaves buildData; a null or empty
        // payload yields null instead.
        EmptyArgs label = gson.fromJson(request.payload, EmptyArgs.class);
        if (label == null) {
            resultData.message = "failed";
        } else {
            resultData.message = "success";

            MtnbBridge bridge = getBridge();
            if(bridge!=null){
                Activity activity = bridge.getActivity();
                if(activity==null || !(activity instanceof ColorSetter)){
                    bridge.getWebViewHandler();
                }
            }
        }
        // Code 10 is set on both branches, so a "failed" result still passes handlers that only
        // forward code 10.
        response.code = 10;
        resultData.code = 0;
        return resultData;
    }

    class EmptyArgs {
    }
}
