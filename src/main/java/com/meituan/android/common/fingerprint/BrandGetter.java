/*
 * Provides FingerprintManager.readBrand as an InfoGetter value that is fetched on demand. get
 * gives the static changeQuickRedirect hook the first chance through PatchProxy.isSupport and
 * accessDispatch. Otherwise it calls readBrand each time.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless getter with one shared instance. create always returns that same object.
 */
public final class BrandGetter implements InfoGetter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private BrandGetter() {
    }
    /**
     * Initialized along with the class, so create never allocates.
     */
    private static final BrandGetter instance = new BrandGetter();

    public static InfoGetter create() {
        return instance;
    }

    @Override
    public final Object get() {
        // Short-circuit: with no redirect, PatchProxy is not consulted and the static helper runs.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8385)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8385);
        }else{
            // The brand is read again on every call, and nothing is cached.
            return FingerprintManager.readBrand();
        }
    }
}
