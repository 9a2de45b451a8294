/*
 * Supplies the result of FingerprintManager.readAccelerometer on demand: the getter stores only a
 * provider, and the read happens on each get(). Every method first asks PatchProxy whether the
 * static changeQuickRedirect accepts the call, and if it does, returns that result in place of the
 * normal body.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter holding one FingerprintInfoProvider. get() hands that provider to a static
 * FingerprintManager helper each time, and each factory call creates a fresh wrapper.
 */
public final class AccelerometerGetter implements InfoGetter {
    /**
     * Static hook shared by all instances; while it is null, every method runs its normal body
     * without asking PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintInfoProvider provider;

    /**
     * Construction only stores the provider, and nothing is read yet.
     */
    private AccelerometerGetter(FingerprintInfoProvider fingerprintInfoProvider) {
        this.provider = fingerprintInfoProvider;
    }

    /**
     * Private counterpart of create with its own patch id. The id must match between
     * isSupport and accessDispatch.
     */
    private static InfoGetter newInstance(FingerprintInfoProvider fingerprintInfoProvider) {
        // Static methods pass a null receiver and true, unlike get(), which passes this and false;
        // the argument array carries the provider.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8437)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8437);
        }
        return new AccelerometerGetter(fingerprintInfoProvider);
    }

    public static InfoGetter create(FingerprintInfoProvider fingerprintInfoProvider) {
        // The same as newInstance apart from the id. Both return a new wrapper on every call, so
        // getters share nothing except a provider they were given.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8439)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8439);
        }
        return new AccelerometerGetter(fingerprintInfoProvider);
    }

    /**
     * The value is not cached, so each call reads again through the helper.
     */
    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public final Object get() {
        // A patch that accepts this call supplies the value, and the provider is then left
        // untouched. Without one, the helper runs on every call.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8438)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8438);
        }
        return FingerprintManager.readAccelerometer(this.provider);
    }
}
