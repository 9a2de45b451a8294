/*
 * Wraps one FingerprintManager so its readRingerMode runs lazily behind the InfoGetter interface.
 * The factories create the wrapper unless a patch, reached through the static changeQuickRedirect,
 * returns one instead. create and newInstance differ only in patch id. get evaluates one
 * conditional per call, taking the local path when no hook is set or isSupport declines.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds one manager and runs its readRingerMode each time get() is called, caching
 * no result between calls.
 */
public final class RingerModeGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set only by the constructor, so the getter always asks the same manager.
     */
    private final FingerprintManager manager;

    private RingerModeGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter newInstance(FingerprintManager fingerprintManager) {
        // isSupport and accessDispatch receive the same arguments, so the patch that accepts the
        // call is the one that runs.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8413)) ? new RingerModeGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8413);
    }

    /**
     * Returns a fresh getter unless changeQuickRedirect is set and isSupport accepts 8415. Then
     * accessDispatch's return is cast to InfoGetter.
     */
    public static InfoGetter create(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8415)) ? new RingerModeGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8415);
    }

    /**
     * No null check on the manager, so a null one throws NullPointerException here.
     */
    @Override
    public final Object get() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8414)) ? this.manager.readRingerMode() : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8414);
    }
}
