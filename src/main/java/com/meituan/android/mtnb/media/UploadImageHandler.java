/*
 * Sends a parsed upload-image request, a list of file paths, to an UploadImageDelegate and relays
 * the upload outcome to the page. handleRequest acts only on code-10 responses. It prefers the
 * current activity as delegate and falls back to the one in the bridge configuration, answering
 * immediately with code 11 when neither exists. The callback it passes along turns the delegate's
 * result into a page response once onResult is called.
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

public final class UploadImageHandler extends BaseBridgeHandler {
    public static ChangeQuickRedirect changeRedirect;

    public UploadImageHandler(MtnbBridge handler) {
        super(handler);
    }

    @Override
    protected final void handleRequest(JsResponse response) {
        JsResponse resp;
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeRedirect, false, 11384)) {
            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeRedirect, false, 11384);
        } else {
            // Responses with any other code, or a null from castIfAssignable, end here with no
            // reply.
            if (response.code == 10) {
                UploadImageParser.UploadImageParams params = (UploadImageParser.UploadImageParams) this.castIfAssignable(response.data, UploadImageParser.UploadImageParams.class);
                if (params != null) {
                    UploadImageParser.UploadImageDelegate delegate;
                    Activity activity = this.handlerProvider.getActivity();
                    // Both the activity path and the configured path give the delegate a new
                    // callback carrying this request's handlerId.
                    if (activity != null && activity instanceof UploadImageParser.UploadImageDelegate) {
                        delegate = (UploadImageParser.UploadImageDelegate) activity;
                        delegate.upload(params, new UploadImageHandler.UploadImageCallback(this.handlerProvider, response.handlerId));
                    } else {
                        MtnbBridge mtnbBridge = this.handlerProvider;
                        // When the bridge's redirect is installed, it provides the delegate
                        // instead of the configuration field.
                        if (MtnbBridge.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], mtnbBridge, MtnbBridge.changeQuickRedirect, false, 11439)) {
                            delegate = (UploadImageParser.UploadImageDelegate) PatchProxy.accessDispatch(new Object[0], mtnbBridge, MtnbBridge.changeQuickRedirect, false, 11439);
                        } else {
                            delegate = mtnbBridge.getConfig().uploadImageDelegate != null ? mtnbBridge.getConfig().uploadImageDelegate : null;
                        }

                        if (delegate != null) {
                            delegate.upload(params, new UploadImageHandler.UploadImageCallback(this.handlerProvider, response.handlerId));
                        } else {
                            // A separate response carries the error, with the caller's handlerId
                            // so the page can pair it with its request.
                            resp = new JsResponse();
                            resp.handlerId = response.handlerId;
                            resp.data = "ImageUpload method not implemented.";
                            resp.code = 11;
                            this.handlerProvider.sendToJs(this.buildJson(resp));
                        }
                    }
                }

            }
        }
    }

    /**
     * Holds the bridge weakly so a slow upload does not keep it reachable. Results are dropped if
     * the bridge is collected first or the request id is empty.
     */
    public static final class UploadImageCallback implements UploadImageParser.UploadImageListener {
        public static ChangeQuickRedirect changeRedirect;
        private WeakReference<MtnbBridge> handlerRef;
        private String requestId;

        public UploadImageCallback(MtnbBridge handler, String requestId) {
            this.handlerRef = new WeakReference<>(handler);
            this.requestId = requestId;
        }

        @Override
        public final void onResult(UploadImageParser.UploadImageResult result) {
            if (changeRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeRedirect, false, 11379)) {
                PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeRedirect, false, 11379);
            } else if (!TextUtils.isEmpty(this.requestId)) {
                // Example: a null result yields code 11 with "Invalid operation.", while a
                // non-null one is passed whole as data with code 10.
                JsResponse response = new JsResponse();
                response.handlerId = this.requestId;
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
