/*
 * Parses the payload into TitleArgs. A null or malformed payload gives code 11 and null data;
 * otherwise the result is code 10, and the message field is copied into response.handlerId.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.google.gson.Gson;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseJsHandler;

/**
 * Parses the title arguments of a request.
 */
public class TitleHandler extends BaseJsHandler {

    @Override
    protected final Object buildData(final JsResponse response) {
        TitleArgs data = null;
        try {
            Gson gson = new Gson();
            data = gson.fromJson(request.payload, TitleArgs.class);
        } catch (Exception e) {
        }
        // Code 11 is set before the null check, so TitleSetterBase skips the failed case.
        response.code = 11;
        if (data == null) {
            return null;
        }
        response.code = 10;
        response.handlerId = data.message;
        return data;
    }

    public static class TitleArgs {
        String title;
        String message;
    }
}
