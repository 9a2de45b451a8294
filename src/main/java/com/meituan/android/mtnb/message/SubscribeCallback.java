/*
 * Forwards a finished subscribe response to the page as JSON, but only for a non-null response
 * whose code is 10. SubscribeHandler sets that code on every path it runs itself.
 */
package com.meituan.android.mtnb.message;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubscribeCallback extends BaseBridgeHandler {
    public static ChangeQuickRedirect patchRedirect;

    public SubscribeCallback(MtnbBridge mtnbBridge) {
        super(mtnbBridge);
    }

    @Override
    protected final void handleRequest(JsResponse jsResponse) {
        // A patch redirect that supports this method replaces the check and the send.
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{jsResponse}, this, patchRedirect, false, 11411)) {
            if (jsResponse != null && jsResponse.code == 10) {
                handlerProvider.sendToJs(buildJson(jsResponse));
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{jsResponse}, this, patchRedirect, false, 11411);
        }
    }
}
