/*
 * Turns the JsResponse given to handleRequest into JSON through the inherited buildJson and passes
 * it to handlerProvider.sendToJs, keeping no state of its own.
 */
package com.meituan.android.mtnb.share;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;

/**
 * Sends the result of share.invoke back to the page.
 */
public final class ShareInvokeHandler extends BaseBridgeHandler {

    public ShareInvokeHandler(MtnbBridge bridge) {
        super(bridge);
    }

    @Override
    protected void handleRequest(JsResponse response) {
        handlerProvider.sendToJs(buildJson(response));
    }
}
