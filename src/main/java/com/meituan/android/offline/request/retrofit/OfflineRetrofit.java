/*
 * Implements OfflineService by forwarding each call to a proxy that the injected Retrofit instance
 * generates for the same interface. The hot-patch dispatcher is checked first. The injected
 * Retrofit determines the base URL and the converters behind both requests.
 */
package com.meituan.android.offline.request.retrofit;

import com.meituan.android.offline.request.OfflineService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Url;

import rx.Observable;

public final class OfflineRetrofit implements OfflineService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Retrofit retrofit;

    public OfflineRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override // com.meituan.android.offline.request.OfflineService
    public final Observable<Object> configRequest() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9295)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9295);
        }
        // Builds a new proxy through create() on every call; nothing is cached between requests.
        return this.retrofit.create(OfflineService.class).configRequest();
    }

    @Override // com.meituan.android.offline.request.OfflineService
    public final Observable<ResponseBody> downloadFile(@Url String url) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 9296)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 9296);
        }
        // The argument is bound through @Url, so the request targets this URL rather than a path
        // under the base URL.
        return this.retrofit.create(OfflineService.class).downloadFile(url);
    }
}
