/*
 * Shared handling for title commands: it skips code 11, casts the data to TitleHandler.TitleArgs,
 * and hands the title plus a JSON reply to the bridge callback. The htmlText flag, set in each
 * subclass constructor, picks onProgress for HTML titles and onWarning for plain ones.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.meituan.android.interfaces.BridgeCallback;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;

/**
 * Passes a requested title to the bridge callback.
 */
public abstract class TitleSetterBase extends BaseBridgeHandler {

    protected boolean htmlText;

    public TitleSetterBase(final MtnbBridge handlerProvider) {
        super(handlerProvider);
    }

    @Override
    protected final void handleRequest(final JsResponse response) {
        if (response.code == 11) {
            return;
        }
        TitleHandler.TitleArgs title = castIfAssignable(response.data, TitleHandler.TitleArgs.class);
        if (title == null) {
            return;
        }
        final BridgeCallback callback = handlerProvider.getJsBridge();
        if (callback != null) {
            // The data is replaced before buildJson so the JSON carries status text such as
            // "setTitle ok isHtmlText true" instead of the TitleArgs, whose title has already been
            // read.
            response.data = "setTitle ok isHtmlText " + htmlText;
            if (htmlText) {
                callback.onProgress(title.title, buildJson(response));
            } else {
                callback.onWarning(title.title, buildJson(response));
            }
        }
    }
}
