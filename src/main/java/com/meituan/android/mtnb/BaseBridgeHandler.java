/*
 * Base for handlers that take a JsResponse and turn it into a reply for the page. handle runs the
 * subclass's handleRequest and discards anything it throws. buildJson picks a callbackId or
 * handlerId key from the response's id and wraps string data in a ResponseEnvelope. Each method
 * first lets an installed PatchProxy patch replace it.
 */
package com.meituan.android.mtnb;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.interfaces.ResponseHandler2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Pattern;

public abstract class BaseBridgeHandler implements ResponseHandler2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and shared by all handlers, and compiled again by each constructor. It stays null
     * until the first handler exists, and buildJson then recognises only the cb prefix.
     */
    private static Pattern numberPattern;
    public MtnbBridge handlerProvider;
    public BaseBridgeHandler(MtnbBridge provider) {
        this.handlerProvider = provider;
        numberPattern = Pattern.compile("^\\d+$");
    }

    @Override
    public final void handle(JsResponse result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 11539)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 11539);
            return;
        }
        try {
            handleRequest(result);
        } catch (Throwable e) {

        }
    }

    protected abstract void handleRequest(JsResponse response);

    /**
     * Returns resp when it is an instance of clazz or of a subtype, otherwise null; a null resp
     * also gives null.
     */
    public static <T> T castIfAssignable(Object resp, Class<T> clazz) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{resp, clazz}, null, changeQuickRedirect, true, 11537)) {
            return (T) PatchProxy.accessDispatch(new Object[]{resp, clazz}, null, changeQuickRedirect, true, 11537);
        }
        return resp != null && clazz.isAssignableFrom(resp.getClass()) ? (T) resp : null;
    }

    public static String buildJson(JsResponse response) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response}, null, changeQuickRedirect, true, 11538)) {
            return (String) PatchProxy.accessDispatch(new Object[]{response}, null, changeQuickRedirect, true, 11538);
        }
        if (response == null || TextUtils.isEmpty(response.handlerId)) {
            return "";
        }
        String handlerId = response.handlerId;
        // Ids starting with "cb" or made only of digits are sent back as callbackId
        boolean usingCallbackId = false;
        // The prefix check ignores case, so CB9 and 42 both give callbackId, while h1 or 4a give
        // handlerId.
        if (handlerId != null && (handlerId.toLowerCase().startsWith("cb") || (numberPattern != null && numberPattern
                .matcher(handlerId).matches()))) {
            usingCallbackId = true;
        }

        JsonObject detailJO = new JsonObject();
        if (usingCallbackId) {
            detailJO.addProperty("callbackId", response.handlerId);
        } else {
            detailJO.addProperty("handlerId", response.handlerId);
        }
        if (response.data instanceof String) {
            String tmp = (String) response.data;
            ResponseEnvelope value = new ResponseEnvelope();
            // With data "ok", code 11 gives {"type":1,"payload":"ok"} and any other code gives
            // {"type":0,"value":"ok"}, because Gson leaves out the null field.
            if (response.code == 11) {
                value.type = 1;
                value.payload = tmp;
            } else {
                value.type = 0;
                value.value = tmp;
            }
            detailJO.add("data", (new Gson()).toJsonTree(value));
        } else {
            // Any other data is serialised as it is; if Gson throws, the reply carries only the id
            // key.
            try {
                detailJO.add("data", (new Gson()).toJsonTree(response.data));
            } catch (Exception e) {
            }
        }
        return detailJO.toString();
    }


    public static final class ResponseEnvelope {
        int type;
        String payload;
        String value;
    }
}
