/*
 * Exposes storage information through InfoGetter. get() takes no arguments and keeps no cached
 * state, so each call re-runs FingerprintManager.storage() unless a patch redirect answers first.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless InfoGetter whose get() returns FingerprintManager.storage(). Every caller shares the
 * single instance.
 */
public final class StorageGetter implements InfoGetter {
    /**
     * Null unless a patch is installed. While it is null, get() goes straight to storage() without
     * touching PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final StorageGetter instance = new StorageGetter();

    private StorageGetter() {
    }

    public static InfoGetter create() {
        return instance;
    }

    @Override
    public final Object get() {
        // When a patch redirect is installed and accepts this call, the patch's result is returned
        // in place of storage().
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8429)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8429);
        }
        return FingerprintManager.storage();
    }
}
