/*
 * Handles the unsubscribe command by passing the parsed event and payload to a
 * MessageUnsubscribeListener. It prefers the current activity and otherwise uses the bridge
 * config's messageSubscriber. Only a false answer from the activity can produce a failure result,
 * because the fallback path always reports success.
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

public class UnsubscribeHandler extends WebJsHandler {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    protected final Object buildData(JsResponse jsResponse) {
        int i;
        MessageUnsubscribeListener subscriber;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{jsResponse}, this, patchRedirect, false, 11414)) {
            return PatchProxy.accessDispatch(new Object[]{jsResponse}, this, patchRedirect, false, 11414);
        }
        boolean unsubscribe;
        // A null payload gives null args, which sends control into the fallback branch even when
        // the activity implements the listener.
        UnsubscribeArgs unsubscribeArgs = (UnsubscribeArgs) new Gson().fromJson(this.request.payload, UnsubscribeArgs.class);
        Activity activity = getBridge().getActivity();
        if (unsubscribeArgs == null || activity == null || !(activity instanceof MessageUnsubscribeListener)) {
            MtnbBridge parseCallbackId = getBridge();
            if (parseCallbackId != null) {
                // A supporting patch redirect on the bridge can supply the listener instead of
                // reading it from config.
                if (MtnbBridge.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], parseCallbackId, MtnbBridge.changeQuickRedirect, false, 11435)) {
                    if (parseCallbackId.getConfig().messageSubscriber != null) {
                        subscriber = parseCallbackId.getConfig().messageSubscriber;
                    } else {
                        subscriber = null;
                    }
                } else {
                    subscriber = (MessageUnsubscribeListener) PatchProxy.accessDispatch(new Object[0], parseCallbackId, MtnbBridge.changeQuickRedirect, false, 11435);
                }
                // Both checks matter: the config may have no listener, and args may be null here
                // because null args also lead into this branch.
                if (subscriber != null && unsubscribeArgs != null) {
                    subscriber.onUnsubscribe(unsubscribeArgs.event, unsubscribeArgs.payload);
                }
            }
            // The fallback ignores the config listener's answer and counts as success even when no
            // listener was found.
            unsubscribe = true;
        } else {
            unsubscribe = ((MessageUnsubscribeListener) activity).onUnsubscribe(unsubscribeArgs.event, unsubscribeArgs.payload);
        }
        UnsubscribeResponse unsubscribeResponse = new UnsubscribeResponse();
        // Example: an activity that returns false gives code 1 and message failed. A true answer
        // or the fallback gives code 0 and ok.
        if (unsubscribe) {
            i = 0;
        } else {
            i = 1;
        }
        unsubscribeResponse.code = i;
        unsubscribeResponse.message = unsubscribe ? "ok" : "failed";
        unsubscribeResponse.data = new Object();
        jsResponse.code = 10;
        return unsubscribeResponse;
    }

    private static final class UnsubscribeResponse {
        @SerializedName("a")
        int code;
        @SerializedName("b")
        String message;
        @SerializedName("c")
        Object data;

        private UnsubscribeResponse() {
        }
    }

    private static final class UnsubscribeArgs {
        @SerializedName("a")
        String event;
        @SerializedName("b")
        String payload;
    }
}
