package com.sankuai.topstar.app;

import com.meituan.android.common.locate.MasterLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.LocationCapture;
import com.sankuai.topstar.app.net.NetInfo;

/**
 * LazySingletonProvider for LocationCapture. It is built around the MasterLocator from the shared
 * provider, so the capture and LocationLoaderFactory use one locator.
 */
public final class AppGuiceModule$11 extends AppGuiceModule.LazySingletonProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AppGuiceModule appModule;
    final AppGuiceModule.LazySingletonProvider val$masterLocatorProvider;
    final NetInfo val$netInfo;

    AppGuiceModule$11(AppGuiceModule appGuiceModule, AppGuiceModule.LazySingletonProvider lazySingletonProvider, NetInfo netInfo) {
        super();
        this.val$masterLocatorProvider = lazySingletonProvider;
        this.val$netInfo = netInfo;
        this.appModule = appGuiceModule;
    }

    @Override
    public final Object createInstance() {
        // Getting the locator here creates the MasterLocator if it does not exist yet.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13108)) ? new AppGuiceModule$11$1(this, (MasterLocator) this.val$masterLocatorProvider.get()) : (LocationCapture) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13108);
    }
}
