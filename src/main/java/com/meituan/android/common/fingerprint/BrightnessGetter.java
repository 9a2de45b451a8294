/*
 * Wraps a FingerprintManager so its readBrightness result can be supplied through InfoGetter only
 * when requested. create returns a getter that holds the manager, and get calls readBrightness on
 * it each time without caching. Every method tests the static changeQuickRedirect and
 * PatchProxy.isSupport first. If both pass, PatchProxy.accessDispatch's value is returned instead
 * of the local result.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Defers the bound manager's readBrightness to get(); nothing is computed when the
 * getter is created.
 */
public final class BrightnessGetter implements InfoGetter {
    /**
     * One hook serves all instances. While it is left null, PatchProxy is never consulted.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final, so a getter stays with the manager it was built from.
     */
    private final FingerprintManager manager;

    private BrightnessGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    /**
     * Uses the same construction as create, keyed 8410 instead of 8412.
     */
    private static InfoGetter newInstance(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8410)) ? new BrightnessGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8410);
    }

    /**
     * A new instance is made per call, unless isSupport accepts 8412. In that case
     * accessDispatch's object is used and must be an InfoGetter.
     */
    public static InfoGetter create(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8412)) ? new BrightnessGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8412);
    }

    /**
     * A null manager is not caught at construction and throws NullPointerException here.
     */
    @Override
    public final Object get() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8411)) ? this.manager.readBrightness() : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8411);
    }
}
