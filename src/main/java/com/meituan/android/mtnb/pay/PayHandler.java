/*
 * A bridge handler whose only work is turning the pay response into JSON and sending it to the
 * page.
 */
package com.meituan.android.mtnb.pay;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;

/**
 * Sends the result of pay.go back to the page.
 */
public final class PayHandler extends BaseBridgeHandler {

    public PayHandler(MtnbBridge bridge) {
        super(bridge);
    }

    @Override
    protected void handleRequest(JsResponse response) {
        // buildJson and handlerProvider are inherited from BaseBridgeHandler.
        handlerProvider.sendToJs(buildJson(response));
    }
}
