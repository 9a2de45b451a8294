/*
 * Sends a response to JavaScript as JSON only when it is non-null, its code is not 12, and
 * isSameWebView accepts it.
 */
package com.meituan.android.mtnb.basicBusiness.core;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.android.mtnb.ViewBoundHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ValidatedResponder extends ViewBoundHandler {
    public static ChangeQuickRedirect changeQuickRedirect18;

    public ValidatedResponder(MtnbBridge hookProxy) {
        super(hookProxy);
    }

    @Override
    protected final void handleRequest(JsResponse response) {
        if (changeQuickRedirect18 != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect18, false, 11318)) {
            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeQuickRedirect18, false, 11318);
            return;
        }
        if (response == null) {
            return;
        }
        // Code 12 is the pending "checking..." reply from CheckAuthority; it is held back rather
        // than sent.
        if (response.code == 12) {
            return;
        }
        // A response that isSameWebView rejects is dropped without a reply.
        if (isSameWebView(response)) {
            handlerProvider.sendToJs(buildJson(response));
        }
    }
}
