/*
 * Routes a parsed download-image request to a delegate and returns its outcome to the page.
 * handleRequest looks for a DownloadImageDelegate on the current activity, then in the bridge
 * configuration. It passes the delegate the params with a callback keyed by the request's
 * handlerId. Without a delegate, it answers at once with code 11 and a message. The callback
 * converts the delegate's result into a page response when onResult is called.
 */
package com.meituan.android.mtnb.media;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public final class DownloadImageHandler extends BaseBridgeHandler {
    public static ChangeQuickRedirect changeRedirect;

    public DownloadImageHandler(MtnbBridge handler) {
        super(handler);
    }

    @Override
    protected final void handleRequest(JsResponse response) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeRedirect, false, 11380)) {
            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeRedirect, false, 11380);
        } else {
            // Unlike the choose and upload handlers, the response code is not checked here. Only a
            // null from castIfAssignable stops the request, and then nothing is sent.
            DownloadImageParser.DownloadImageParams params = (DownloadImageParser.DownloadImageParams) this.castIfAssignable(response.data, DownloadImageParser.DownloadImageParams.class);
            DownloadImageParser.DownloadImageDelegate delegate;
            JsResponse resp;
            if (params != null) {
                Activity activity = this.handlerProvider.getActivity();
                // instanceof is false for a null activity, so a missing activity falls through to
                // the configured delegate.
                if (activity instanceof DownloadImageParser.DownloadImageDelegate) {
                    delegate = (DownloadImageParser.DownloadImageDelegate) activity;
                    delegate.download(params, new DownloadImageHandler.DownloadImageCallback(this.handlerProvider, response.handlerId));
                } else {
                    MtnbBridge mtnbBridge = this.handlerProvider;
                    // The bridge's own redirect, when installed, supplies the delegate in place of
                    // the configuration lookup.
                    if (MtnbBridge.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], mtnbBridge, MtnbBridge.changeQuickRedirect, false, 11440)) {
                        delegate = (DownloadImageParser.DownloadImageDelegate) PatchProxy.accessDispatch(new Object[0], mtnbBridge, MtnbBridge.changeQuickRedirect, false, 11440);
                    } else {
                        delegate = mtnbBridge.getConfig().downloadImageDelegate != null ? mtnbBridge.getConfig().downloadImageDelegate : null;
                    }

                    if (delegate != null) {
                        delegate.download(params, new DownloadImageHandler.DownloadImageCallback(this.handlerProvider, response.handlerId));
                    } else {
                        // The error reply reuses the caller's handlerId so the page can pair it
                        // with its request.
                        resp = new JsResponse();
                        resp.handlerId = response.handlerId;
                        resp.data = "ImageDownload method not implemented.";
                        resp.code = 11;
                        this.handlerProvider.sendToJs(this.buildJson(resp));
                    }
                }
            }

        }
    }

    /**
     * Holds the bridge only weakly, so a download still in progress does not keep the bridge
     * reachable. Results arriving after the bridge is collected are dropped.
     */
    public static final class DownloadImageCallback implements DownloadImageParser.DownloadImageListener {
        public static ChangeQuickRedirect changeRedirect;
        private WeakReference<MtnbBridge> handlerRef;
        private String requestId;

        public DownloadImageCallback(MtnbBridge handler, String requestId) {
            this.handlerRef = new WeakReference<>(handler);
            this.requestId = requestId;
        }

        @Override
        public final void onResult(DownloadImageParser.DownloadImageResult result) {
            if (changeRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeRedirect, false, 11376)) {
                PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeRedirect, false, 11376);
            } else if (!TextUtils.isEmpty(this.requestId)) {
                // Reached only with a non-empty request id. With none, no reply is built.
                JsResponse response = new JsResponse();
                response.handlerId = this.requestId;
                // A null result becomes code 11 with an error message. A non-null one is sent
                // whole as data with code 10.
                if (result != null) {
                    response.data = result;
                    response.code = 10;
                } else {
                    response.code = 11;
                    response.data = "Invalid operation.";
                }

                if (this.handlerRef.get() != null) {
                    this.handlerRef.get().sendToJs(BaseBridgeHandler.buildJson(response));
                }

            }
        }
    }
}
