/*
 * Forwards every login response straight to JavaScript: handleRequest builds the JSON and sends it
 * through the inherited handlerProvider, without checking the code or which web view asked.
 */
package com.meituan.android.mtnb.account;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.ViewBoundHandler;
import com.meituan.android.mtnb.MtnbBridge;

public final class LoginHandler extends ViewBoundHandler {


    public LoginHandler(MtnbBridge bridge) {
        super(bridge);
    }

    @Override
    protected final void handleRequest(JsResponse response) {
        handlerProvider.sendToJs(buildJson(response));
    }

}
