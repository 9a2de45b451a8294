/*
 * Parses the request payload as a ConfirmRequest with Gson, marks the response with code 10, and
 * returns the parsed object as the response data.
 */
package com.meituan.android.mtnb.system;

import com.google.gson.Gson;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.WebJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JsonConfigHandler extends WebJsHandler {
    public static ChangeQuickRedirect redirector;

    public JsonConfigHandler() {
    }

    @Override
    protected final Object buildData(JsResponse data) {
        if (redirector != null && PatchProxy.isSupport(new Object[]{data}, this, redirector, false, 11505)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{data}, this, redirector, false, 11505);
        }
        Gson gson = new Gson();
        // Gson returns null for a null payload and throws JsonSyntaxException for malformed JSON,
        // which is not caught here.
        ConfirmRequest request = gson.fromJson(this.request.payload, ConfirmRequest.class);
        data.code = 10;
        return request;
    }
}
