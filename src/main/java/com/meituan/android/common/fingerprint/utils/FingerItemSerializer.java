/*
 * Gson serializer for FingerItem values that writes only the payload: the data field when the
 * item's success flag is set, otherwise the reason field. Each is passed through the supplied
 * serialization context, so the success flag itself never appears in the output JSON.
 */
package com.meituan.android.common.fingerprint.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.meituan.android.common.fingerprint.info.FingerprintInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

public class FingerItemSerializer<T> implements JsonSerializer<FingerprintInfo.FingerItem<T>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FingerItemSerializer() {
    }

    @Override
    public JsonElement serialize(FingerprintInfo.FingerItem<T> item, Type type, JsonSerializationContext context) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{item, type, context}, this, changeQuickRedirect, false, 8619) ? (JsonElement) PatchProxy.accessDispatch(new Object[]{item, type, context}, this, changeQuickRedirect, false, 8619) : (item.success ? context.serialize(item.data) : context.serialize(item.reason));
    }
}
