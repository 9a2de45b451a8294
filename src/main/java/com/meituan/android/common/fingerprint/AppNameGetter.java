/*
 * Makes the manager's readAppName available as an InfoGetter whose value is computed on demand.
 * create ties a new getter to a FingerprintManager, and get later calls readAppName on it. Before
 * doing its own work, each method consults changeQuickRedirect and PatchProxy.isSupport. If both
 * allow it, accessDispatch's value is returned instead.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds a manager and calls readAppName on each get(). Construction alone
 * performs no lookup.
 */
public final class AppNameGetter implements InfoGetter {
    /**
     * Shared across all instances. While it is left null, no call reaches PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the only state, and because it is final a getter stays bound to one manager.
     */
    private final FingerprintManager manager;

    private AppNameGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    /**
     * Duplicates create with the constant 8407 instead of 8409, so a hook may handle one call
     * without the other.
     */
    private static InfoGetter newInstance(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8407)) ? new AppNameGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8407);
    }

    /**
     * Each call builds a new getter. When changeQuickRedirect is set and isSupport accepts 8409,
     * accessDispatch's result is cast to InfoGetter instead.
     */
    public static InfoGetter create(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8409)) ? new AppNameGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8409);
    }

    /**
     * The manager is stored unchecked, so a null value fails only at this call.
     */
    @Override
    public final Object get() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8408)) ? this.manager.readAppName() : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8408);
    }
}
