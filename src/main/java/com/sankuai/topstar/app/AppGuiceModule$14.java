package com.sankuai.topstar.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.topstar.app.city.CityService;
import com.sankuai.topstar.app.net.NetInfo;

/**
 * Lazy provider for CityService, bound in initICityControllerLazySingletonProvider. The instance
 * is created on first get() and reused afterwards.
 */
public final class AppGuiceModule$14 extends AppGuiceModule.LazySingletonProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AppGuiceModule appModule;
    final NetInfo val$netInfo;

    AppGuiceModule$14(AppGuiceModule appGuiceModule, NetInfo netInfo) {
        super();
        this.val$netInfo = netInfo;
        this.appModule = appGuiceModule;
    }

    @Override
    public final Object createInstance() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13109)) ? new AppGuiceModule$14$1(this) : (CityService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13109);
    }
}
