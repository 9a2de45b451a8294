/*
 * Handles the subscribe command by parsing the payload into an event name and a payload. It
 * delivers the pair to the current activity if that activity implements MessageSubscriber, and
 * otherwise to the bridge config's messageSender. It returns a result that echoes the payload,
 * then sets the response code to 10 so the callbacks in this package will forward it.
 */
package com.meituan.android.mtnb.message;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.android.mtnb.WebJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SubscribeHandler extends WebJsHandler {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    protected final Object buildData(JsResponse jsResponse) {
        // Starts as null so that a config with no messageSender leaves nobody to notify.
        MessageSubscriber messageSubscriber = null;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{jsResponse}, this, patchRedirect, false, 11413)) {
            return PatchProxy.accessDispatch(new Object[]{jsResponse}, this, patchRedirect, false, 11413);
        }
        // Gson gives null for a null payload, and both the delivery branch and the result branch
        // check for that.
        SubscribeArgs subscribeArgs = (SubscribeArgs) new Gson().fromJson(this.request.payload, SubscribeArgs.class);
        Activity activity;
        // Delivery needs a non-empty event name. With an empty event nothing is delivered, yet the
        // result below can still report success.
        if (subscribeArgs != null && !TextUtils.isEmpty(subscribeArgs.event)) {
            activity = getBridge().getActivity();
            // The activity takes precedence. The config's messageSender is used only when there is
            // no activity or the activity does not implement MessageSubscriber.
            if (activity == null || !(activity instanceof MessageSubscriber)) {
                MtnbBridge parseCallbackId = getBridge();
                if (parseCallbackId != null) {
                    MessageSubscriber messageSubscriber2;
                    // A supporting patch redirect on the bridge can provide the subscriber in
                    // place of the config lookup.
                    if (MtnbBridge.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], parseCallbackId, MtnbBridge.changeQuickRedirect, false, 11434)) {
                        if (parseCallbackId.getConfig().messageSender != null) {
                            messageSubscriber = parseCallbackId.getConfig().messageSender;
                        }
                        messageSubscriber2 = messageSubscriber;
                    } else {
                        messageSubscriber2 = (MessageSubscriber) PatchProxy.accessDispatch(new Object[0], parseCallbackId, MtnbBridge.changeQuickRedirect, false, 11434);
                    }
                    if (messageSubscriber2 != null) {
                        messageSubscriber2.onMessage(subscribeArgs.event, subscribeArgs.payload);
                    }
                }
            } else {
                ((MessageSubscriber) activity).onMessage(subscribeArgs.event, subscribeArgs.payload);
            }
        }
        SubscribeResponse subscribeResponse = new SubscribeResponse();
        // Success is decided by the payload alone. For example, {"a":"x","b":""} gives code 1 and
        // fail, while {"a":"x","b":"y"} gives code 0, success, and data with a set to y.
        if (subscribeArgs == null || TextUtils.isEmpty(subscribeArgs.payload)) {
            subscribeResponse.code = 1;
            subscribeResponse.message = "fail";
        } else {
            SubscribeData subscribeData = new SubscribeData();
            subscribeData.data = subscribeArgs.payload;
            subscribeResponse.data = subscribeData;
            subscribeResponse.code = 0;
            subscribeResponse.message = "success";
        }
        jsResponse.code = 10;
        return subscribeResponse;
    }

    private static final class SubscribeData {
        @SerializedName("a")
        String data;

        private SubscribeData() {
        }
    }

    private static final class SubscribeResponse {
        @SerializedName("a")
        int code;
        @SerializedName("b")
        String message;
        @SerializedName("c")
        SubscribeData data;

        private SubscribeResponse() {
        }
    }

    /**
     * Incoming JSON carries the event under key a and the payload under key b.
     */
    private final class SubscribeArgs {
        @SerializedName("a")
        String event;
        @SerializedName("b")
        String payload;
    }
}
