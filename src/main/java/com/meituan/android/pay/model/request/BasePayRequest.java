/*
 * Shared base for the pay requests. It extends the parent's parameter fill with two process-wide
 * static sources and leaves out the device fingerprint for three SMS and rebind paths. Because
 * jsonParams and mapParams are static, anything placed in them is merged into every subclass
 * request that runs fillParams, until it is cleared. mapParams is applied last, so its entries
 * overwrite same-named keys from jsonParams and from the parent fill.
 */
package com.meituan.android.pay.model.request;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public abstract class BasePayRequest<T> extends ParamsRequest<T> {

    public static JsonObject jsonParams;
    public static Map<String, String> mapParams;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void fillParams() {
        // When a patch redirect is installed and reports support for this method's index, the call
        // is handed to it and the body is skipped; every guarded method in these files works this
        // way.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, 4535)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                    4535);
            return;
        }
        super.fillParams();
        if (jsonParams != null) {
            // Arrays and objects are sent as their JSON text and primitives by their string value,
            // e.g. the number 3 becomes "3"; JSON null entries match no branch and are left out.
            for (Map.Entry<String, JsonElement> entry : jsonParams.entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    this.params.put(entry.getKey(), entry.getValue().toString());
                } else if (entry.getValue().isJsonObject()) {
                    this.params.put(entry.getKey(), entry.getValue().toString());
                } else if (entry.getValue().isJsonPrimitive()) {
                    this.params.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        }
        if (mapParams != null) {
            this.params.putAll(mapParams);
        }
    }

    @Override
    public final boolean shouldSendFingerprint() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{},
                this, changeQuickRedirect, false, 4536)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{},
                    this, changeQuickRedirect, false, 4536);
        }
        // The comparison is exact against getPath, so these three paths only match when written
        // with the same api/ prefix and no leading slash.
        return !TextUtils.equals(getPath(), "api/quickpay/paysmscode")
                && !TextUtils.equals(getPath(), "api/quickpay/risksmscode")
                && !TextUtils.equals(getPath(), "api/quickpay/bindpayneedreregist")
                && super.shouldSendFingerprint();
    }
}
