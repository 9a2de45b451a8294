/*
 * Lets the source value be read lazily through the InfoGetter interface. create() stores the
 * caller's FingerprintInfoProvider in a new SourceGetter, and get() passes it to the static
 * FingerprintManager.readSource each time. All three methods start with the same guard. If
 * changeQuickRedirect is non-null and its isSupport accepts the call, accessDispatch supplies the
 * result instead.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter that keeps one FingerprintInfoProvider and passes it to a static FingerprintManager
 * helper whenever get() is called. Each factory call yields a separate wrapper.
 */
public final class SourceGetter implements InfoGetter {
    /**
     * Static, so one assignment affects every SourceGetter and both factories at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored as given, without a null check, and read only on the plain path of get().
     */
    private final FingerprintInfoProvider provider;

    private SourceGetter(FingerprintInfoProvider fingerprintInfoProvider) {
        this.provider = fingerprintInfoProvider;
    }

    /**
     * Private counterpart of create with its own patch id. The id must be identical in
     * isSupport and accessDispatch.
     */
    private static InfoGetter newInstance(FingerprintInfoProvider fingerprintInfoProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8443)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8443);
        }
        return new SourceGetter(fingerprintInfoProvider);
    }

    /**
     * This is a static call, marked by the null receiver and the true flag. The provider travels
     * in the argument array so that a patch can use it.
     */
    public static InfoGetter create(FingerprintInfoProvider fingerprintInfoProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8445)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8445);
        }
        return new SourceGetter(fingerprintInfoProvider);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public final Object get() {
        // A patch that accepts this call replaces the helper's result entirely. Without a patch,
        // the helper is invoked on every get().
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8444)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8444);
        }
        return FingerprintManager.readSource(this.provider);
    }
}
