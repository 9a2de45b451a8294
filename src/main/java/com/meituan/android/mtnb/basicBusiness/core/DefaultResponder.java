/*
 * Sends every non-null bridge response to JavaScript as JSON whatever its code, whereas
 * AuthPassedHandler and ValidatedResponder filter by code first.
 */
package com.meituan.android.mtnb.basicBusiness.core;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DefaultResponder extends BaseBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect20;

    public DefaultResponder(MtnbBridge hookProxy) {
        super(hookProxy);
    }

    @Override
    protected final void handleRequest(JsResponse response) {
        if (changeQuickRedirect20 != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect20, false, 11316)) {
            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeQuickRedirect20, false, 11316);
            return;
        }
        // A null response gets no reply.
        if (response == null) {
            return;
        }
        // buildJson turns the response into the text sent through handlerProvider.
        handlerProvider.sendToJs(buildJson(response));
    }
}
