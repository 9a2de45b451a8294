/*
 * Defers the provider's dpid lookup. create stores a FingerprintInfoProvider, and get hands it to
 * the static FingerprintManager.readDpid, which returns provider.dpid(). setFingerprintInfo builds
 * this getter last and wraps get in item, so any exception thrown here becomes a failed entry
 * carrying the stack trace. Each method first asks PatchProxy, through the shared
 * changeQuickRedirect, whether a redirect replaces it.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DpidGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept without a null check. A null provider only throws once get reaches readDpid.
     */
    private final FingerprintInfoProvider provider;

    private DpidGetter(FingerprintInfoProvider fingerprintInfoProvider) {
        this.provider = fingerprintInfoProvider;
    }

    private static InfoGetter newInstance(FingerprintInfoProvider fingerprintInfoProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8454)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8454);
        }
        return new DpidGetter(fingerprintInfoProvider);
    }

    public static InfoGetter create(FingerprintInfoProvider fingerprintInfoProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8456)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8456);
        }
        return new DpidGetter(fingerprintInfoProvider);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public final Object get() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8455)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8455);
        }
        // The provider is asked again on every call, so nothing is cached between calls.
        return FingerprintManager.readDpid(this.provider);
    }
}
