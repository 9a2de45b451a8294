/*
 * Wraps one FingerprintManager so its readPackageName runs lazily behind the InfoGetter interface.
 * The factories return a new wrapper around the manager unless a patch, found through the static
 * changeQuickRedirect, supplies one. Each method is a single conditional. The local path is taken
 * when no hook is set or when isSupport declines the call.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Calls the bound manager's readPackageName only when get() runs, so creating the
 * getter does no work.
 */
public final class PackageNameGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set once in the constructor, so each getter always asks the same manager.
     */
    private final FingerprintManager manager;

    private PackageNameGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter newInstance(FingerprintManager fingerprintManager) {
        // Same construction as create, under a separate patch id. isSupport and accessDispatch
        // receive identical arguments, so the patch that accepts the call is the one dispatched.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8420)) ? new PackageNameGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8420);
    }

    /**
     * A distinct instance is returned each call. If isSupport accepts 8422, accessDispatch
     * supplies the object, which must be an InfoGetter.
     */
    public static InfoGetter create(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8422)) ? new PackageNameGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8422);
    }

    /**
     * The manager is not null-checked on storing, so a null one throws NullPointerException here.
     */
    @Override
    public final Object get() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8421)) ? this.manager.readPackageName() : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8421);
    }
}
