/*
 * Answers the conveyFingerPrintInfoHandler bridge message with a JSON object such as
 * {"fingerprint": value}. The value comes from the fragment's payConfig.getFingerprint() at the
 * moment of the call.
 */
package com.meituan.android.paycommon.lib.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.webview.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers {@code conveyFingerPrintInfoHandler} with the fingerprint from the pay config.
 */
public final class FingerprintHandler implements JsBridge.MessageHandler {

    /**
     * Shared static hook checked by create and handle before their own logic.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final BaseWebFragment webViewFragment;

    /**
     * Package-private, so the fragment's package can build one directly as well as through create.
     */
    FingerprintHandler(BaseWebFragment fragment) {
        this.webViewFragment = fragment;
    }

    public static JsBridge.MessageHandler create(BaseWebFragment fragment) {
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{fragment}, null, quickRedirect, true, 1928) ? (JsBridge.MessageHandler) PatchProxy.accessDispatch(new Object[]{fragment}, null, quickRedirect, true, 1928) : new FingerprintHandler(fragment);
    }

    @Override
    public final void handle(String data, JsBridge.ResponseCallback callback) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{data, callback}, this, quickRedirect, false, 1927)) {
            PatchProxy.accessDispatchVoid(new Object[]{data, callback}, this, quickRedirect, false, 1927);
        } else {
            // The incoming data is never read. Only the callback matters, and with a null callback
            // no work is done.
            if (BaseWebFragment.quickRedirect != null && PatchProxy.isSupport(new Object[]{data, callback}, this.webViewFragment, BaseWebFragment.quickRedirect, false, 1910)) {
                PatchProxy.accessDispatchVoid(new Object[]{data, callback}, this.webViewFragment, BaseWebFragment.quickRedirect, false, 1910);
            } else if (callback != null) {
                JSONObject json = new JSONObject();

                try {
                    // If the put throws, onResponse is never reached, so the page gets no answer
                    // at all.
                    json.put("fingerprint", this.webViewFragment.payConfig.getFingerprint());
                    callback.onResponse(json.toString());
                } catch (JSONException exception) {
                    // ignore here
                }
            }
        }
    }
}
