/*
 * Answers the publish command by parsing the request payload into an argument type with no fields.
 * When the current activity is not a MessagePage, it looks up the bridge config's messageHandler.
 * It then returns a fixed success result and sets the response code to 10, the value the callbacks
 * here require before forwarding.
 */
package com.meituan.android.mtnb.message;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.android.mtnb.WebJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PublishHandler extends WebJsHandler {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    protected final Object buildData(JsResponse jsResponse) {
        // A supporting patch redirect supplies the whole result and skips every step below.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{jsResponse}, this, patchRedirect, false, 11412)) {
            return PatchProxy.accessDispatch(new Object[]{jsResponse}, this, patchRedirect, false, 11412);
        }
        // Gson yields null for a null payload, which skips the lookup. Because PublishArgs has no
        // fields, any JSON object payload yields a non-null instance.
        if ((PublishArgs) new Gson().fromJson(this.request.payload, PublishArgs.class) != null) {
            Activity activity = getBridge().getActivity();
            if (activity == null || !(activity instanceof MessagePage)) {
                MtnbBridge parseCallbackId = getBridge();
                if (parseCallbackId != null) {
                    // The page is only looked up here; nothing is done with it.
                    MessagePage messagePage;
                    if (MtnbBridge.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], parseCallbackId, MtnbBridge.changeQuickRedirect, false, 11436)) {
                        messagePage = (MessagePage) PatchProxy.accessDispatch(new Object[0], parseCallbackId, MtnbBridge.changeQuickRedirect, false, 11436);
                    } else if (parseCallbackId.getConfig().messageHandler != null) {
                        messagePage = parseCallbackId.getConfig().messageHandler;
                    }
                }
            }
        }
        // The result ignores the payload and the lookup: code 0 and message success are returned
        // even for a null payload.
        jsResponse.code = 10;
        PublishResult publishResult = new PublishResult();
        publishResult.code = 0;
        publishResult.message = "success";
        publishResult.data = new Object();
        return publishResult;
    }

    /**
     * Serialized with keys a, b and c. The data field holds a plain Object, which Gson writes as
     * {}.
     */
    private final class PublishResult {
        @SerializedName("a")
        int code;
        @SerializedName("b")
        String message;
        @SerializedName("c")
        Object data;

        private PublishResult() {
        }
    }

    private static final class PublishArgs {
    }
}
