package com.sankuai.topstar.app;

import com.meituan.android.common.fingerprint.FingerprintManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Lazy provider for FingerprintManager. It holds the location capture provider for use by
 * AppGuiceModule$13$1.
 */
public final class AppGuiceModule$13 extends AppGuiceModule.LazySingletonProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AppGuiceModule appModule;
    final AppGuiceModule.LazySingletonProvider val$locationCaptureProvider;

    AppGuiceModule$13(AppGuiceModule appGuiceModule, AppGuiceModule.LazySingletonProvider lazySingletonProvider) {
        super();
        this.val$locationCaptureProvider = lazySingletonProvider;
        this.appModule = appGuiceModule;
    }

    @Override
    public final Object createInstance() {
        // Built once, with the module's context and an info provider that reads location through
        // this provider.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13168)) ? new FingerprintManager(this.appModule.context, new AppGuiceModule$13$1(this)) : (FingerprintManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13168);
    }
}
