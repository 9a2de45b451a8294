/*
 * Forwards the type of a TransitionArgs response to the bridge callback's onFailure. Unlike the
 * other senders it checks no response code; only the data type decides.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.meituan.android.interfaces.BridgeCallback;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;

/**
 * Passes the close transition to the bridge callback.
 */
public final class TransitionSender extends BaseBridgeHandler {

    public TransitionSender(final MtnbBridge handlerProvider) {
        super(handlerProvider);
    }

    @Override
    protected final void handleRequest(JsResponse response) {
        TransitionHandler.TransitionArgs data =
                castIfAssignable(response.data, TransitionHandler.TransitionArgs.class);
        if (data == null) {
            return;
        }
        BridgeCallback callback = handlerProvider.getJsBridge();
        if (callback != null) {
            // onFailure receives the transition name, for example "slideRight", not an error text.
            callback.onFailure(data.type);
        }
    }

}
