/*
 * View-bound handler that serializes each response it receives with buildJson and pushes it to the
 * page through the bridge's sendToJs, with no filtering by code. When a redirect is installed and
 * PatchProxy supports the call, PatchProxy handles the response instead.
 */
package com.meituan.android.mtnb.fingerprint;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.android.mtnb.ViewBoundHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintEventHandler extends ViewBoundHandler {
    public static ChangeQuickRedirect changeRedirect;

    public FingerprintEventHandler(MtnbBridge handler) {
        super(handler);
    }

    @Override
    protected final void handleRequest(JsResponse response) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeRedirect, false, 11522)) {
            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeRedirect, false, 11522);
        } else {
            this.handlerProvider.sendToJs(buildJson(response));
        }
    }
}
