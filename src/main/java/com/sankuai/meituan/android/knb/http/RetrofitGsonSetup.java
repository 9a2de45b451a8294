/*
 * Creates the Retrofit Gson converter factory once, from the Gson kept by GsonHolder, and stores
 * it in a static field for later use.
 */
package com.sankuai.meituan.android.knb.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class RetrofitGsonSetup {

    public static GsonConverterFactory gsonConverterFactory;
    public static RawCall.Factory rawCallFactory;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Repeat calls do nothing once the factory is set. The first call also creates
     * GsonHolder.instance if no earlier code did.
     */
    public static void init() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8897)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 8897);
        } else if (gsonConverterFactory == null) {
            // 取得 GsonHolder 单例
            GsonHolder holder;
            if (GsonHolder.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, GsonHolder.changeQuickRedirect, true, 8898)) {
                holder = (GsonHolder) PatchProxy.accessDispatch(new Object[0], null, GsonHolder.changeQuickRedirect, true, 8898);
            } else {
                // Lazily creates the GsonHolder singleton, so the converter uses the holder's
                // Gson, which has the ImageInfo adapter registered.
                if (GsonHolder.instance == null) {
                    GsonHolder.instance = new GsonHolder();
                }
                holder = GsonHolder.instance;
            }
            gsonConverterFactory = GsonConverterFactory.create(holder.gson);
        }
    }
}
