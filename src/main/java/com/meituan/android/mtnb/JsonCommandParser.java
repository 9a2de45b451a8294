/*
 * Turns the JSON string a page sends over the bridge into a BridgeRequest by deserializing it with
 * Gson into a private mirror class and copying the fields across. It never throws and never
 * returns null: on any failure the request stays partly or wholly unfilled, which JsCallListener
 * then treats as unroutable.
 */
package com.meituan.android.mtnb;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.interfaces.BridgeRequest;
import com.meituan.android.interfaces.RequestParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class JsonCommandParser implements RequestParser {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final BridgeRequest parseRequest(String jsonRequest) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsonRequest}, this, changeQuickRedirect, false, 11448)) {
            return (BridgeRequest) PatchProxy.accessDispatch(new Object[]{jsonRequest}, this, changeQuickRedirect, false, 11448);
        }
        Gson gson = new Gson();

        BridgeRequest request = new BridgeRequest();
        try {
            CommandJson cj = gson.fromJson(jsonRequest, CommandJson.class);
            // The mapping is crossed: JSON methodName goes to token, moduleName to method and
            // businessName to module, and JsCallListener reads them back in that same crossed
            // order.
            request.handlerId = cj.callbackId;
            request.token = cj.methodName;
            request.module = cj.businessName;
            request.method = cj.moduleName;
            // With no data key, cj.data is null and this throws; the catch keeps the four fields
            // already copied, so a message such as MtnbBridge's webviewInit call still routes,
            // just without a payload. For null or empty input Gson yields null, and the request
            // comes back empty.
            request.payload = cj.data.toString();
        } catch (Exception e) {
            //ignore
        }
        return request;
    }

    /**
     * Raw JSON form of a bridge request.
     */
    private class CommandJson {
        @SerializedName("moduleName")
        String moduleName;
        @SerializedName("data")
        JsonElement data;
        @SerializedName("callbackId")
        String callbackId;
        @SerializedName("methodName")
        String methodName;
        @SerializedName("businessName")
        String businessName;
    }
}
