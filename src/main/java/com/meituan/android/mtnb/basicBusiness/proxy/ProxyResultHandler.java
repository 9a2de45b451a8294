/*
 * Forwards the JSON of a finished proxy command to JS, but only when the response belongs to the
 * same web view and is not the code-12 reply.
 */
package com.meituan.android.mtnb.basicBusiness.proxy;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.android.mtnb.ViewBoundHandler;

public final class ProxyResultHandler extends ViewBoundHandler{

    public ProxyResultHandler(final MtnbBridge handlerProvider) {
        super(handlerProvider);
    }

    @Override
    protected final void handleRequest(final JsResponse response) {
        // SendProxyHandler sets code 12 once it has only queued the request, so that interim "is
        // sending" answer is not sent to JS here.
        if (response.code == 12) {
            return;
        }
        if (isSameWebView(response)) {
            handlerProvider.sendToJs(buildJson(response));
        }
    }

}
