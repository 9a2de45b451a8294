/*
 * View-bound handler that relays a location response to the page as JSON. It does so only when the
 * code is not 12 and isSameWebView accepts the response for this handler's web view. Any other
 * response is dropped without a reply.
 */
package com.meituan.android.mtnb.geo;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.android.mtnb.ViewBoundHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GeoLocationHandler extends ViewBoundHandler {
    public static ChangeQuickRedirect changeRedirect;

    public GeoLocationHandler(MtnbBridge handler) {
        super(handler);
    }

    @Override
    protected final void handleRequest(JsResponse response) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeRedirect, false, 11472)) {
            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeRedirect, false, 11472);
        } else {
            if (response.code != 12 && this.isSameWebView(response)) {
                this.handlerProvider.sendToJs(this.buildJson(response));
            }

        }
    }
}
