/*
 * Lets callers obtain FingerprintManager.readAppVersion through the InfoGetter interface, with the
 * read happening only inside get. create returns a getter that holds the manager, and get calls
 * readAppVersion on it every time, with no caching. Each method first checks the static
 * changeQuickRedirect and PatchProxy.isSupport. When both pass, it returns
 * PatchProxy.accessDispatch's value in place of its body.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Defers the bound manager's readAppVersion call until get() runs, so building the
 * getter does no work.
 */
public final class AppVersionGetter implements InfoGetter {
    /**
     * A static hook common to every instance. When it is null, the ternaries take the local branch
     * at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final, so each getter is tied to one manager for its whole lifetime.
     */
    private final FingerprintManager manager;

    private AppVersionGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    /**
     * Builds the getter the same way as create but keys the hook with 8389 rather than 8391.
     */
    private static InfoGetter newInstance(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8389)) ? new AppVersionGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8389);
    }

    /**
     * Returns a new instance on each call, unless changeQuickRedirect is set and isSupport accepts
     * 8391. In that case accessDispatch's result is cast to InfoGetter and must be one.
     */
    public static InfoGetter create(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8391)) ? new AppVersionGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8391);
    }

    /**
     * The manager is not null-checked when stored, so a null manager throws NullPointerException
     * here.
     */
    @Override
    public final Object get() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8390)) ? this.manager.readAppVersion() : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8390);
    }
}
