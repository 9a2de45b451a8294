/*
 * Sends every response back to the JS side, serialized by buildJson, without looking at its code.
 * ResultResponseHandler and SuccessResponseHandler differ in forwarding only code 10.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.android.mtnb.ViewBoundHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 直接把结果回传给 JS
 */
public final class DefaultResponseHandler extends ViewBoundHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DefaultResponseHandler(MtnbBridge bridge) {
        super(bridge);
    }

    @Override
    protected final void handleRequest(JsResponse jsResponse) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11336)){
            PatchProxy.accessDispatchVoid(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11336);
            return;
        }
        // There is no null or code check here, so failures reach JS just like successes.
        handlerProvider.sendToJs(buildJson(jsResponse));
    }
}
