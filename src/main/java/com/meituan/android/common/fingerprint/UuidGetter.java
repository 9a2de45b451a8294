/*
 * Makes the UUID readable later through InfoGetter by holding the FingerprintInfoProvider passed
 * to create(). Each get() calls the static FingerprintManager.readUuid with that provider and
 * returns its value as an Object. Every method first checks whether a patch redirect is installed
 * and whether PatchProxy.isSupport accepts the call. If so, accessDispatch answers and the plain
 * code is skipped.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter that captures one FingerprintInfoProvider and forwards it to a static
 * FingerprintManager helper on every get(). Each factory call creates its own wrapper.
 */
public final class UuidGetter implements InfoGetter {
    /**
     * Static hook shared by all UuidGetter instances, so setting it redirects every getter and
     * factory at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept exactly as passed, with no null check. Only the plain path of get() reads it.
     */
    private final FingerprintInfoProvider provider;

    private UuidGetter(FingerprintInfoProvider fingerprintInfoProvider) {
        this.provider = fingerprintInfoProvider;
    }

    /**
     * Private counterpart of create with a distinct patch id. isSupport and accessDispatch
     * must use the same id.
     */
    private static InfoGetter newInstance(FingerprintInfoProvider fingerprintInfoProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8459)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8459);
        }
        return new UuidGetter(fingerprintInfoProvider);
    }

    /**
     * This is a static call, so the receiver is null and the flag is true. The provider goes in
     * the argument array, which lets a patch build its own getter from it.
     */
    public static InfoGetter create(FingerprintInfoProvider fingerprintInfoProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8461)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8461);
        }
        return new UuidGetter(fingerprintInfoProvider);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public final Object get() {
        // If a patch accepts this call, its value is returned and the provider is not used.
        // Nothing is cached, so the helper runs each time.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8460)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8460);
        }
        return FingerprintManager.readUuid(this.provider);
    }
}
