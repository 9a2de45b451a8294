/*
 * Defers reading the siid value to a FingerprintManager held by the getter. create() builds one
 * getter per call, and get() calls readSiid() on the stored manager each time without caching.
 * Each method is a single conditional: the plain branch runs when no redirect is installed or
 * PatchProxy.isSupport refuses the call, and otherwise accessDispatch supplies the result.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds a manager and delays readSiid until get() is invoked; construction
 * triggers nothing.
 */
public final class SiidGetter implements InfoGetter {
    /**
     * Shared by every instance. While it is null, all three methods always take the plain branch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    private SiidGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter newInstance(FingerprintManager fingerprintManager) {
        // The condition is negated so that plain construction is the first branch. The id differs
        // from create's, so each factory can be patched separately.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8426)) ? new SiidGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8426);
    }

    /**
     * Returns a fresh instance unless isSupport accepts 8428. In that case accessDispatch's object
     * is used and must be an InfoGetter, or the cast throws.
     */
    public static InfoGetter create(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8428)) ? new SiidGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8428);
    }

    /**
     * A null manager is only detected here, as NullPointerException.
     */
    @Override
    public final Object get() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8427)) ? this.manager.readSiid() : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8427);
    }
}
