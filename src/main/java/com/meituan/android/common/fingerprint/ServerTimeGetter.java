/*
 * Wraps a FingerprintInfoProvider so that the server time can be read later through InfoGetter.
 * create() stores the provider in a new instance, and get() passes it to
 * FingerprintManager.readServerTime on every call. Each method first lets an installed
 * ChangeQuickRedirect take the call through PatchProxy. It falls through to the plain code when no
 * redirect is set or isSupport declines.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter bound to one FingerprintInfoProvider, which is forwarded to a static
 * FingerprintManager helper on each get(). A new wrapper is built per factory call.
 */
public final class ServerTimeGetter implements InfoGetter {
    /**
     * Static and shared by all instances, so installing one redirect changes the behaviour of
     * every ServerTimeGetter and both factories at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held as given, with no null check, and read only when get() takes the plain path.
     */
    private final FingerprintInfoProvider provider;

    private ServerTimeGetter(FingerprintInfoProvider fingerprintInfoProvider) {
        this.provider = fingerprintInfoProvider;
    }

    /**
     * Private counterpart of create using its own patch id. The same id goes to both
     * isSupport and accessDispatch.
     */
    private static InfoGetter newInstance(FingerprintInfoProvider fingerprintInfoProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8440)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8440);
        }
        return new ServerTimeGetter(fingerprintInfoProvider);
    }

    /**
     * A null receiver and the true flag mark a static call. The provider goes in the argument
     * array so that a patch can see it.
     */
    public static InfoGetter create(FingerprintInfoProvider fingerprintInfoProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8442)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8442);
        }
        return new ServerTimeGetter(fingerprintInfoProvider);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public final Object get() {
        // If a patch accepts this call, its result is returned and the provider is not read.
        // Otherwise the helper runs per call with no caching.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8441)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8441);
        }
        return FingerprintManager.readServerTime(this.provider);
    }
}
