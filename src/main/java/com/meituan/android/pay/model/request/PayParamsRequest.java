/*
 * Sends a caller-supplied parameter map to a given path and parses the reply as PaymentInfo.
 * fillParams runs the shared base fill first and then copies every map entry as strings, so caller
 * entries overwrite same-named shared ones. If extraData is set before the request is filled, it
 * is added last as Gson JSON under extra_data.
 */
package com.meituan.android.pay.model.request;

import com.google.gson.Gson;
import com.meituan.android.pay.model.bean.PaymentInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class PayParamsRequest extends BasePayRequest<PaymentInfo> {

    public Map<Object, Object> extraData;

    public static ChangeQuickRedirect changeQuickRedirect;

    private Map<Object, Object> params2;

    private final String path;

    public PayParamsRequest(String path, Map<Object, Object> params) {
        this.params2 = params;
        this.path = path;
    }

    @Override
    public final String getPath() {
        return path;
    }

    @Override
    public final void fillParams() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, 4540)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                    4540);
            return;
        }
        super.fillParams();
        Gson gson = new Gson();
        if (params2 != null) {
            for (Map.Entry<Object, Object> entry : params2.entrySet()) {
                // Keys and values go through String.valueOf, so a null value is sent as the text
                // "null" and any other object as its toString form.
                this.params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        if (extraData != null) {
            this.params.put("extra_data", gson.toJson(extraData));
        }
    }
}
