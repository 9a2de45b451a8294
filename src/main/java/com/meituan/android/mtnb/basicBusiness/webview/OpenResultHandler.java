/*
 * Takes a code-10 response from OpenHandler and, when its data is an OpenArgs, passes the title
 * and url to the bridge callback's onSuccess. Another code, other data or a missing callback ends
 * without any call.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.meituan.android.interfaces.BridgeCallback;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;

/**
 * Passes the page to open to the bridge callback.
 */
public final class OpenResultHandler extends BaseBridgeHandler {

    public OpenResultHandler(MtnbBridge handlerProvider) {
        super(handlerProvider);
    }

    @Override
    protected final void handleRequest(final JsResponse response) {
        // A code-11 response from OpenHandler carries the string "openData null" rather than
        // OpenArgs, so it stops here.
        if (response.code != 10) {
            return;
        }
        OpenHandler.OpenArgs data = castIfAssignable(response.data,
                OpenHandler.OpenArgs.class);
        if (data == null) {
            return;
        }
        BridgeCallback callback = handlerProvider.getJsBridge();
        if (callback != null) {
            callback.onSuccess(data.title, data.url);
        }
    }
}
