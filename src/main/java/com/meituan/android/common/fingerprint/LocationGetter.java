/*
 * Defers the location reading done by FingerprintManager.readLocation until get is called, using a
 * provider chosen when the getter is created. create and newInstance differ only in the patch id
 * they pass. Both fall back to a constructor that stores the provider unchanged. Each method
 * checks the static changeQuickRedirect first, so an installed patch can replace either the
 * construction or the reading itself.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter that captures one FingerprintInfoProvider and passes it to a static
 * FingerprintManager helper on each get(). Every factory call makes a new wrapper, so separate
 * callers never share an instance.
 */
public final class LocationGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored as given, with no null check. Whatever readLocation does with a null provider happens
     * inside that helper, not here.
     */
    private final FingerprintInfoProvider provider;

    private LocationGetter(FingerprintInfoProvider fingerprintInfoProvider) {
        this.provider = fingerprintInfoProvider;
    }

    /**
     * Private counterpart of create with a separate patch id. The same id must be used in
     * isSupport and accessDispatch.
     */
    private static InfoGetter newInstance(FingerprintInfoProvider fingerprintInfoProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8434)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8434);
        }
        return new LocationGetter(fingerprintInfoProvider);
    }

    /**
     * Public factory. A patch result is cast to InfoGetter, so a patch that returns any other type
     * makes this throw ClassCastException.
     */
    public static InfoGetter create(FingerprintInfoProvider fingerprintInfoProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8436)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8436);
        }
        return new LocationGetter(fingerprintInfoProvider);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public final Object get() {
        // When a patch accepts this call, the provider is not consulted. Nothing is cached, so the
        // helper runs on every call.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8435)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8435);
        }
        return FingerprintManager.readLocation(this.provider);
    }
}
