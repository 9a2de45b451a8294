/*
 * Bridge handler that relays every watch response to the page as JSON. It does not check the code
 * or the web view here, unlike the location handler, so each response it receives is forwarded.
 */
package com.meituan.android.mtnb.geo;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GeoWatchHandler extends BaseBridgeHandler {
    public static ChangeQuickRedirect changeRedirect;

    public GeoWatchHandler(MtnbBridge handler) {
        super(handler);
    }

    @Override
    protected final void handleRequest(JsResponse response) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeRedirect, false, 11477)) {
            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeRedirect, false, 11477);
        } else {
            this.handlerProvider.sendToJs(this.buildJson(response));
        }

    }
}
