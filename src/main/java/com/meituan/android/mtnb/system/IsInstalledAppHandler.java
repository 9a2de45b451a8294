/*
 * Builds JSON from the JsResponse with the inherited buildJson inside handleRequest and sends it
 * with handlerProvider.sendToJs, holding no state between requests.
 */
package com.meituan.android.mtnb.system;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;

/**
 * Sends the result of core.isInstalledApp back to the page.
 */
public final class IsInstalledAppHandler extends BaseBridgeHandler {

    public IsInstalledAppHandler(MtnbBridge bridge) {
        super(bridge);
    }

    @Override
    protected void handleRequest(JsResponse response) {
        handlerProvider.sendToJs(buildJson(response));
    }
}
