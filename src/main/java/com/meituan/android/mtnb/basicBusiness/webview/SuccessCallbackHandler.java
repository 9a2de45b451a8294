/*
 * Sends the JSON of a code-10 response to JS, and ignores a null response or any other code.
 * Unlike ProxyResultHandler, it does not check which web view the response came from.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import android.annotation.TargetApi;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;

/**
 * Sends the result back to JS when the command executed.
 */
public final class SuccessCallbackHandler extends BaseBridgeHandler {

    public SuccessCallbackHandler(final MtnbBridge handlerProvider) {
        super(handlerProvider);
    }

    @TargetApi(11)
    @Override
    protected final void handleRequest(JsResponse response) {
        if (response == null) {
            return;
        }
        if (response.code == 10) {
            handlerProvider.sendToJs(buildJson(response));
        }
    }

}
