/*
 * Singleton RxJava Func1 that unwraps a best-hotel response bean into its BestHotelBean through
 * HomePageRetrofit.extractBestHotel, giving null when the bean itself is null.
 */
package com.meituan.topstar.library.homepage.retrofit;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.bean.BestHotelResultBean;

import rx.functions.Func1;

public final class BestHotelExtractor implements Func1 {
    private static final BestHotelExtractor INSTANCE = new BestHotelExtractor();
    /**
     * direct复写
     */
    public static ChangeQuickRedirect patchRedirect;

    private BestHotelExtractor() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 12433)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 12433);
        } else {
            // The input must be a BestHotelResultBean; any other type fails this cast with a
            // ClassCastException inside the stream.
            return HomePageRetrofit.extractBestHotel((BestHotelResultBean) obj);
        }
    }

}
