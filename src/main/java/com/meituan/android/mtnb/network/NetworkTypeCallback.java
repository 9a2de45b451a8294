/*
 * Sends a finished network-type response to the page as JSON. Unlike the message callbacks, it
 * does not check for null or for the response code.
 */
package com.meituan.android.mtnb.network;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NetworkTypeCallback extends BaseBridgeHandler {
    public static ChangeQuickRedirect patchRedirect;

    public NetworkTypeCallback(MtnbBridge mtnbBridge) {
        super(mtnbBridge);
    }

    @Override
    protected final void handleRequest(JsResponse jsResponse) {
        // A supporting patch redirect replaces the send.
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{jsResponse}, this, patchRedirect, false, 11392)) {
            handlerProvider.sendToJs(buildJson(jsResponse));
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{jsResponse}, this, patchRedirect, false, 11392);
        }
    }
}
