/*
 * Wraps each JsResponse handed to handleRequest with buildJson and sends the JSON through
 * handlerProvider.sendToJs; nothing is stored between calls.
 */
package com.meituan.android.mtnb.storage;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;

/**
 * Sends the result of storage.retrieve back to the page.
 */
public final class StorageHandler extends BaseBridgeHandler {

    public StorageHandler(MtnbBridge bridge) {
        super(bridge);
    }

    @Override
    protected void handleRequest(JsResponse response) {
        handlerProvider.sendToJs(buildJson(response));
    }
}
