/*
 * Sends the response to JavaScript as JSON with no checks at all. Unlike DefaultResponder it does
 * not test for null, so a null response is passed straight to buildJson.
 */
package com.meituan.android.mtnb.basicBusiness.core;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FallbackResponder extends BaseBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect21;

    public FallbackResponder(MtnbBridge hookProxy) {
        super(hookProxy);
    }

    @Override
    protected final void handleRequest(JsResponse response) {
        if (changeQuickRedirect21 != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect21, false, 11297)) {
            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeQuickRedirect21, false, 11297);
            return;
        }
        // Neither the code nor the WebView is checked before sending.
        handlerProvider.sendToJs(buildJson(response));
    }
}
