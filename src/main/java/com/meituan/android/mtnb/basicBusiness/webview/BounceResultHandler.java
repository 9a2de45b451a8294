/*
 * Relays a command's JSON to JS only for a non-null response with code 10, the code the webview
 * handlers set on success. Failed or unparsed requests get no reply from here.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;

/**
 * Sends the result back to JS when the command executed.
 *
 */
public final class BounceResultHandler extends BaseBridgeHandler {

    public BounceResultHandler(final MtnbBridge handlerProvider) {
        super(handlerProvider);
    }

    @Override
    protected final void handleRequest(final JsResponse response) {
        //This code means request execute failed
        if (response == null || response.code !=
                10) {
            return;
        }
        handlerProvider.sendToJs(buildJson(response));
    }
}
