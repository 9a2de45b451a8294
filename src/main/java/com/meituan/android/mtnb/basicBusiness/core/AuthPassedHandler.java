/*
 * Sends a bridge response to JavaScript as JSON only when its code is 10, the code CheckAuthority
 * sets once a response holds its final result; a null response or any other code gets no reply.
 */
package com.meituan.android.mtnb.basicBusiness.core;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AuthPassedHandler extends BaseBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect19;

    public AuthPassedHandler(MtnbBridge hookProxy) {
        super(hookProxy);
    }

    @Override
    protected final void handleRequest(JsResponse response) {
        // When changeQuickRedirect19 is set and PatchProxy supports this call, the call is
        // dispatched there and the body below is skipped.
        if (changeQuickRedirect19 != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect19, false, 11301)) {
            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeQuickRedirect19, false, 11301);
            return;
        }
        if (response == null) {
            return;
        }
        if (response.code == 10) {
            handlerProvider.sendToJs(buildJson(response));
        }
    }
}
