/*
 * Sends a caller-supplied parameter map to a given path and parses the reply as SmsMessageInfo.
 * The shared base fill runs first. Each constructor map entry is then copied as strings,
 * overwriting same-named keys. When extraData has been set before filling, it is serialized with
 * Gson into extra_data at the end.
 */
package com.meituan.android.pay.model.request;

import com.google.gson.Gson;
import com.meituan.android.pay.model.bean.SmsMessageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class ResultPayParamsRequest extends BasePayRequest<SmsMessageInfo> {

    public Map<Object, Object> extraData;

    public static ChangeQuickRedirect changeQuickRedirect;

    private Map<Object, Object> params3;

    private final String path;

    public ResultPayParamsRequest(String path, Map<Object, Object> params) {
        this.params3 = params;
        this.path = path;
    }

    @Override
    public final String getPath() {
        return path;
    }

    @Override
    public final void fillParams() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, 4537)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                    4537);
            return;
        }
        super.fillParams();
        Gson gson = new Gson();
        if (params3 != null) {
            for (Map.Entry<Object, Object> entry : params3.entrySet()) {
                // String.valueOf turns a null key or value into the text "null", and any other
                // object into its toString form.
                this.params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        if (extraData != null) {
            this.params.put("extra_data", gson.toJson(extraData));
        }
    }
}
