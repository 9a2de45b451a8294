/*
 * Creates the debug service from a client for the chosen base URL. It also offers getUriList,
 * which queries the IJUMP host and maps the reply to TravelUri objects.
 */
package com.meituan.topstar.library.debug;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.retrofit.RetrofitProvider;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public final class TopstarDebugServiceFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TopstarDebugServiceFactory() {

    }
    public static TopstarDebugService createService(Context context, RetrofitProvider.BaseUrlType baseUrlType) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context,baseUrlType}, null, changeQuickRedirect, true, 12761)) {
            return  (TopstarDebugService) PatchProxy.accessDispatch(new Object[]{context,baseUrlType}, null, changeQuickRedirect, true, 12761);
        }
        // Each call builds a new client through RetrofitProvider and a new service proxy; nothing
        // is cached here.
        return RetrofitProvider.getRetrofit(context, baseUrlType).create(TopstarDebugService.class);
    }

    /**
     * The pages of one package, as the uri list server knows them for this app version.
     */
    public static Observable getUriList(Context context, String url, String version) {
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("version", version);
        // The request and the mapping both run on an io thread, so subscribers must switch threads
        // before touching views. The Observable is raw, so callers cast its items to
        // List<TravelUri>.
        return createService(context, RetrofitProvider.BaseUrlType.IJUMP).getUriList(params).map(new UriListMapper());
    }
}
