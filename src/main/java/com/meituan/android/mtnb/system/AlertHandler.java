/*
 * Converts the JsResponse passed to handleRequest with buildJson and hands the JSON to
 * handlerProvider.sendToJs; the handler keeps no fields.
 */
package com.meituan.android.mtnb.system;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;

/**
 * Sends the result of system.alert back to the page.
 */
public final class AlertHandler extends BaseBridgeHandler {

    public AlertHandler(MtnbBridge bridge) {
        super(bridge);
    }

    @Override
    protected void handleRequest(JsResponse response) {
        handlerProvider.sendToJs(buildJson(response));
    }
}
