/*
 * Forwards a finished unsubscribe response to the web page as JSON, but only when the response is
 * non-null and its code is 10. UnsubscribeHandler sets that code before returning.
 */
package com.meituan.android.mtnb.message;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UnsubscribeCallback extends BaseBridgeHandler {
    public static ChangeQuickRedirect patchRedirect;

    public UnsubscribeCallback(MtnbBridge mtnbBridge) {
        super(mtnbBridge);
    }

    @Override
    protected final void handleRequest(JsResponse jsResponse) {
        // A patch redirect that supports this method replaces the code check and the send.
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{jsResponse}, this, patchRedirect, false, 11409)) {
            if (jsResponse != null && jsResponse.code == 10) {
                handlerProvider.sendToJs(buildJson(jsResponse));
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{jsResponse}, this, patchRedirect, false, 11409);
        }
    }
}
