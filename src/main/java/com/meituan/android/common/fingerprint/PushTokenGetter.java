/*
 * Defers the push-token reading until get is called, with the FingerprintInfoProvider fixed when
 * the getter is built. create and newInstance each build a wrapper around the provider unless a
 * patch returns one, and they differ only in patch id. get then calls the static
 * FingerprintManager.readPushToken with the stored provider, anew on each call. Each method is one
 * conditional that takes the local path when the static hook is null or isSupport declines.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures a FingerprintInfoProvider rather than a manager. get() hands it to the static
 * readPushToken, so no manager instance is involved.
 */
public final class PushTokenGetter implements InfoGetter {
    /**
     * Static hook shared by all instances and read on every call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set once in the constructor, so one getter always reads with the same provider.
     */
    private final FingerprintInfoProvider provider;

    private PushTokenGetter(FingerprintInfoProvider fingerprintInfoProvider) {
        this.provider = fingerprintInfoProvider;
    }

    private static InfoGetter newInstance(FingerprintInfoProvider fingerprintInfoProvider) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8395)) ? new PushTokenGetter(fingerprintInfoProvider) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8395);
    }

    /**
     * A fresh getter is returned per call. When changeQuickRedirect is non-null and isSupport
     * accepts 8397, accessDispatch's result is cast to InfoGetter instead.
     */
    public static InfoGetter create(FingerprintInfoProvider fingerprintInfoProvider) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8397)) ? new PushTokenGetter(fingerprintInfoProvider) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, 8397);
    }

    /**
     * The provider is passed through unchecked, so this class never dereferences it itself.
     */
    @Override
    public final Object get() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8396)) ? FingerprintManager.readPushToken(this.provider) : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8396);
    }
}
