/*
 * Wraps a FingerprintManager so its readAdbEnabled value can be fetched through the InfoGetter
 * interface. create binds the manager, and get calls readAdbEnabled on it each time. Every method
 * first checks the static changeQuickRedirect hook. When that hook is non-null and
 * PatchProxy.isSupport accepts the call, PatchProxy.accessDispatch supplies the result and the
 * local body is skipped.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Lazily runs the bound manager's readAdbEnabled. Only get() does the work, once
 * per call, with nothing cached.
 */
public final class AdbEnabledGetter implements InfoGetter {
    /**
     * One static hook is shared by all instances. While it is null, every method runs its own body
     * and PatchProxy is never called.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    private AdbEnabledGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    /**
     * Works the same way as create but passes its own constant, 8401. A hook that accepts one of
     * the two calls need not accept the other.
     */
    private static InfoGetter newInstance(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8401)) ? new AdbEnabledGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8401);
    }

    /**
     * New getter per call, unless changeQuickRedirect is set and isSupport accepts 8403. Then
     * accessDispatch's return value is cast to InfoGetter.
     */
    public static InfoGetter create(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8403)) ? new AdbEnabledGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8403);
    }

    /**
     * A null manager passes construction and throws NullPointerException here.
     */
    @Override
    public final Object get() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8402)) ? this.manager.readAdbEnabled() : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8402);
    }
}
