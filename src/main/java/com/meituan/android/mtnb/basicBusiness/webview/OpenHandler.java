/*
 * Parses an open request's payload into OpenArgs with a title and a url. On success it returns
 * them with code 10 for OpenResultHandler; otherwise it returns code 11 and the text "openData
 * null".
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.google.gson.Gson;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseJsHandler;

public class OpenHandler extends BaseJsHandler {

    @Override
    protected final Object buildData(JsResponse response) {
        // Code 11 is set first, so every exit except the parsed one reports failure.
        response.code = 11;
        String message;
        try {
            Gson gson = new Gson();
            OpenArgs openArgs = gson.fromJson(request.payload, OpenArgs.class);
            if (openArgs == null) {
                message = "openData null";
            } else {
                response.code = 10;
                return openArgs;
            }
        } catch (Exception e) {
            message = "openData null";
        }
        return message;
    }

    public static class OpenArgs {
        String title;
        String url;
    }
}
