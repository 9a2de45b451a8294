/*
 * Hands parsed preview parameters to a PreviewImageDelegate and replies right away to each code-10
 * request, since preview takes no callback. The delegate comes from the current activity if it
 * implements the interface, otherwise from the bridge configuration.
 */
package com.meituan.android.mtnb.media;

import android.app.Activity;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PreviewImageHandler extends BaseBridgeHandler {
    public static ChangeQuickRedirect changeRedirect;

    public PreviewImageHandler(MtnbBridge handler) {
        super(handler);
    }

    @Override
    protected final void handleRequest(JsResponse response) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeRedirect, false, 11385)) {
            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeRedirect, false, 11385);
        } else {
            // Null responses and codes other than 10 are ignored, with no reply.
            if (response != null && response.code == 10) {
                PreviewImageParser.PreviewImageParams params = (PreviewImageParser.PreviewImageParams) this.castIfAssignable(response.data, PreviewImageParser.PreviewImageParams.class);

                // One reply object serves every outcome, with only code and data varying. The
                // handlerId is copied so the page can match the reply to its request.
                JsResponse resp = new JsResponse();
                resp.handlerId = response.handlerId;
                // Missing params, for example from a payload the parser could not read, give code
                // 11 and an error string rather than no reply.
                if (params == null) {
                    resp.code = 11;
                    resp.data = "Image data is null";
                } else {
                    PreviewImageParser.PreviewImageDelegate delegate;
                    Activity activity = this.handlerProvider.getActivity();
                    if (activity != null && activity instanceof PreviewImageParser.PreviewImageDelegate) {
                        delegate = (PreviewImageParser.PreviewImageDelegate) activity;
                        // Code 10 and "OK" are set once preview returns without throwing.
                        delegate.preview(params);
                        resp.code = 10;
                        resp.data = "OK";
                    } else {
                        MtnbBridge mtnbBridge = this.handlerProvider;
                        if (MtnbBridge.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], mtnbBridge, MtnbBridge.changeQuickRedirect, false, 11441)) {
                            delegate = (PreviewImageParser.PreviewImageDelegate) PatchProxy.accessDispatch(new Object[0], mtnbBridge, MtnbBridge.changeQuickRedirect, false, 11441);
                        } else {
                            delegate = mtnbBridge.getConfig().previewImageDelegate != null ? mtnbBridge.getConfig().previewImageDelegate : null;
                        }

                        if (delegate != null) {
                            delegate.preview(params);
                            resp.code = 10;
                            resp.data = "OK";
                        } else {
                            // With no delegate on the activity or in the configuration, the reply
                            // is code 11 with a not-implemented message.
                            resp.code = 11;
                            resp.data = "Image method not implemented.";
                        }
                    }
                }

                this.handlerProvider.sendToJs(this.buildJson(resp));
            }
        }
    }
}
