/*
 * Decodes a uri list response into TravelUri objects by reading the root object's "data" member
 * with the shared Gson. TopstarDebugServiceFactory applies it to the IJUMP reply.
 */
package com.meituan.topstar.library.debug;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.GsonManager;
import com.meituan.tripdebug.bean.TravelUri;

import java.util.List;

import rx.functions.Func1;

public final class UriListMapper implements Func1<JsonElement, List<TravelUri>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public List<TravelUri> call(JsonElement jsonElement) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsonElement}, this, changeQuickRedirect, false, 12764)){
             return (List<TravelUri>)PatchProxy.accessDispatch(new Object[]{jsonElement}, this, changeQuickRedirect, false, 12764);
        }
        // A root that is not an object makes getAsJsonObject throw IllegalStateException; an
        // absent "data" member yields a null list rather than an empty one.
        JsonElement data = jsonElement.getAsJsonObject().get("data");
        return GsonManager.getInstance().gson.fromJson(data, new TypeToken<List<TravelUri>>() {}.getType());
    }
}
