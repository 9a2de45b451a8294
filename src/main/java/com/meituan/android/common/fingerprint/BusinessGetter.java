/*
 * Exposes FingerprintManager.readBusiness through InfoGetter, bound to one FingerprintInfoProvider
 * rather than to a manager instance. create stores the provider, and each get passes it to the
 * static readBusiness. The factories and get first check the static changeQuickRedirect. When it
 * is set and PatchProxy.isSupport accepts, PatchProxy.accessDispatch's value is returned in place
 * of the local body.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BusinessGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored without a check, and get forwards it as is, null included.
     */
    private final FingerprintInfoProvider provider;

    private BusinessGetter(FingerprintInfoProvider fingerprintInfoProvider) {
        this.provider = fingerprintInfoProvider;
    }

    /**
     * Same as create but keyed 8451 instead of 8453.
     */
    private static InfoGetter newInstance(FingerprintInfoProvider fingerprintInfoProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8451)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8451);
        }
        return new BusinessGetter(fingerprintInfoProvider);
    }

    /**
     * Returns a new getter on each call unless the hook supplies an InfoGetter. A hook result that
     * is not an InfoGetter makes the cast throw.
     */
    public static InfoGetter create(FingerprintInfoProvider fingerprintInfoProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8453)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8453);
        }
        return new BusinessGetter(fingerprintInfoProvider);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public final Object get() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8452)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8452);
        }
        return FingerprintManager.readBusiness(this.provider);
    }
}
