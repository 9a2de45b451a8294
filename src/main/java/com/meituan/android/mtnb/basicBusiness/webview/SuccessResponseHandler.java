/*
 * Forwards a response to the JS page through the handler provider only when its code is 10,
 * serializing it with buildJson; it behaves the same as ResultResponseHandler.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SuccessResponseHandler extends BaseBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SuccessResponseHandler(MtnbBridge bridge) {
        super(bridge);
    }


    /**
     * code 为 10 时把结果回传给 JS
     */
    @Override
    protected final void handleRequest(JsResponse jsResponse) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11342)){
            PatchProxy.accessDispatchVoid(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11342);
            return;
        }
        // Responses with any other code, or a null response, get no reply, so the JS side hears
        // nothing on failure.
        if (jsResponse != null && jsResponse.code == 10) {
            handlerProvider.sendToJs(buildJson(jsResponse));
        }
    }
}
