/*
 * Carries a parsed choose-image request to a delegate that can pick images, and routes the picked
 * result back to the page. handleRequest takes the options from the response and asks the current
 * activity if it implements ChooseImageDelegate, otherwise the delegate in the bridge
 * configuration. The delegate gets a callback keyed by the request's handlerId. With no delegate,
 * it replies at once with code 11 and a message. The callback posts the result when the delegate
 * calls onResult.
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

public final class ChooseImageHandler extends BaseBridgeHandler {
    public static ChangeQuickRedirect changeRedirect;

    public ChooseImageHandler(MtnbBridge handler) {
        super(handler);
    }

    @Override
    protected final void handleRequest(JsResponse response) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeRedirect, false, 11383)) {
            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeRedirect, false, 11383);
        } else {
            // Only responses with code 10 are acted on. Any other code, or a null from
            // castIfAssignable, ends the request with nothing sent back.
            if (response.code == 10) {
                ChooseImageParser.ChooseImageOptions options = (ChooseImageParser.ChooseImageOptions) this.castIfAssignable(response.data, ChooseImageParser.ChooseImageOptions.class);
                if (options != null) {
                    ChooseImageParser.ChooseImageDelegate delegate;
                    Activity activity = this.handlerProvider.getActivity();
                    // The activity wins over the configured delegate. Both receive a fresh
                    // callback that remembers this request's handlerId.
                    if (activity != null && activity instanceof ChooseImageParser.ChooseImageDelegate) {
                        delegate = (ChooseImageParser.ChooseImageDelegate) activity;
                        delegate.chooseImage(options, new ChooseImageHandler.ChooseImageCallback(this.handlerProvider, response.handlerId));
                    } else {
                        MtnbBridge mtnbBridge = this.handlerProvider;
                        if (MtnbBridge.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], mtnbBridge, MtnbBridge.changeQuickRedirect, false, 11442)) {
                            delegate = (ChooseImageParser.ChooseImageDelegate) PatchProxy.accessDispatch(new Object[0], mtnbBridge, MtnbBridge.changeQuickRedirect, false, 11442);
                        } else {
                            delegate = mtnbBridge.getConfig().chooseImageDelegate != null ? mtnbBridge.getConfig().chooseImageDelegate : null;
                        }

                        if (delegate != null) {
                            delegate.chooseImage(options, new ChooseImageHandler.ChooseImageCallback(this.handlerProvider, response.handlerId));
                        } else {
                            // A new response is built instead of reusing the incoming one, keeping
                            // only the handlerId so the page can match the error to its call.
                            JsResponse resp = new JsResponse();
                            resp.handlerId = response.handlerId;
                            resp.code = 11;
                            resp.data = "Image method not implemented.";
                            this.handlerProvider.sendToJs(this.buildJson(resp));
                        }
                    }
                }

            }
        }
    }

    /**
     * Listener handed to the delegate. It remembers the request id and holds only a weak reference
     * to the bridge, so a pending pick does not keep the bridge reachable.
     */
    public static final class ChooseImageCallback implements ChooseImageParser.ChooseImageListener {
        public static ChangeQuickRedirect changeRedirect;
        private WeakReference<MtnbBridge> handlerRef;
        private String requestId;

        public ChooseImageCallback(MtnbBridge handler, String requestId) {
            this.handlerRef = new WeakReference<>(handler);
            this.requestId = requestId;
        }

        @Override
        public final void onResult(ChooseImageParser.ChooseImageResponse result) {
            if (changeRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeRedirect, false, 11381)) {
                PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeRedirect, false, 11381);
            } else {
                // A null or empty request id means the page cannot be addressed, so the result is
                // dropped. A null result is still forwarded with code 10.
                if (!TextUtils.isEmpty(this.requestId)) {
                    JsResponse response = new JsResponse();
                    response.handlerId = this.requestId;
                    response.data = result;
                    response.code = 10;
                    // If the bridge has already been garbage-collected, the result is discarded
                    // without notice.
                    if (this.handlerRef.get() != null) {
                        this.handlerRef.get().sendToJs(BaseBridgeHandler.buildJson(response));
                    }
                }

            }
        }
    }
}
