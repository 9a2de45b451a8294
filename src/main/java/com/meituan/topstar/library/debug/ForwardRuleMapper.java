/*
 * Turns a raw JSON response into a list of forward rule beans for use as an Rx map step. It takes
 * the root object's "data" member and deserializes it with the shared Gson instance.
 */
package com.meituan.topstar.library.debug;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.GsonManager;
import com.meituan.tripdebug.bean.TravelForwardRuleBean;

import java.util.List;

import rx.functions.Func1;

public final class ForwardRuleMapper implements Func1<JsonElement, List<TravelForwardRuleBean>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public List<TravelForwardRuleBean> call(JsonElement jsonElement) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsonElement}, this, changeQuickRedirect, false, 12778)){
            return (List<TravelForwardRuleBean>)PatchProxy.accessDispatch(new Object[]{jsonElement}, this, changeQuickRedirect, false, 12778);
        }
        // The root must be a JSON object or getAsJsonObject throws; a missing "data" member gives
        // null, which Gson turns into a null list.
        JsonElement data = jsonElement.getAsJsonObject().get("data");
        // The anonymous TypeToken subclass keeps the element type that erasure would drop, so the
        // list holds beans rather than maps.
        return GsonManager.getInstance().gson.fromJson(data, new TypeToken<List<TravelForwardRuleBean>>(){}.getType());
    }
}
