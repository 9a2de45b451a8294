/*
 * Sends every bridge response to JavaScript as built by buildJson, with no null or code check,
 * unlike ConditionalResultHandler, which forwards only code 10.
 */
package com.meituan.android.mtnb.system;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResultCallbackHandler extends BaseBridgeHandler {
    public static ChangeQuickRedirect redirector;

    public ResultCallbackHandler(MtnbBridge hp) {
        super(hp);
    }

    @Override
    protected final void handleRequest(JsResponse data) {
        // Redirect id 11499 replaces the send entirely when PatchProxy supports it.
        if (redirector == null || !PatchProxy.isSupport(new Object[]{data}, this, redirector, false, 11499)) {
            handlerProvider.sendToJs(buildJson(data));
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, redirector, false, 11499);
        }
    }
}
