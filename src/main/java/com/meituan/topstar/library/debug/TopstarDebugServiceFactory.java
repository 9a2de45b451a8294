package com.meituan.topstar.library.debug;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.retrofit.RetrofitProvider;

public final class TopstarDebugServiceFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TopstarDebugServiceFactory() {

    }
    public static TopstarDebugService createService(Context context, RetrofitProvider.BaseUrlType baseUrlType) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context,baseUrlType}, null, changeQuickRedirect, true, 12761)) {
            return  (TopstarDebugService) PatchProxy.accessDispatch(new Object[]{context,baseUrlType}, null, changeQuickRedirect, true, 12761);
        }
        return RetrofitProvider.getRetrofit(context, baseUrlType).create(TopstarDebugService.class);
    }
}
