/*
 * Turns the magic-number reading in FingerprintManager into a deferred InfoGetter value bound to
 * one FingerprintInfoProvider. The factories build a wrapper around the provider, and get passes
 * it to the static readMagicNumber on every call, with no caching. Before each body runs,
 * PatchProxy is asked through the static changeQuickRedirect whether a patch takes over. If one
 * does, its return value replaces the local result.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds a FingerprintInfoProvider and passes it to a static helper when get() runs, so the
 * provider is consulted only then, not at construction.
 */
public final class MagicNumberGetter implements InfoGetter {

    /**
     * Shared static hook. When it is null, every method runs its local body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set only by the constructor, so one getter always reads with the same provider.
     */
    private final FingerprintInfoProvider provider;

    private MagicNumberGetter(FingerprintInfoProvider fingerprintInfoProvider) {
        this.provider = fingerprintInfoProvider;
    }

    private static InfoGetter newInstance(FingerprintInfoProvider fingerprintInfoProvider) {
        // No null check: the provider is kept as passed.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8382)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8382);
        }else{
            return new MagicNumberGetter(fingerprintInfoProvider);
        }
    }

    public static InfoGetter create(FingerprintInfoProvider fingerprintInfoProvider){
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8384)){
            // A supporting redirect replaces the new wrapper, and its result must be an InfoGetter
            // or the cast throws.
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8384);
        }else{
            return new MagicNumberGetter(fingerprintInfoProvider);
        }
    }

    @Override
    public final Object get() {
        // Receiver is this and the flag false, while the factories pass null and true.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8383)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8383);
        }else{
            // Without a patch, the provider passes straight through, and this class never
            // dereferences it.
            return FingerprintManager.readMagicNumber(this.provider);
        }
    }
}
