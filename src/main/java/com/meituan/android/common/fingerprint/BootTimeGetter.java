/*
 * Gives callers FingerprintManager.readBootTime through InfoGetter and computes the value only
 * when get is called. create returns the class's single instance. get first lets the static
 * changeQuickRedirect hook answer through PatchProxy, then calls readBootTime.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless InfoGetter with one shared instance. get() delegates to a static FingerprintManager
 * helper that takes no arguments.
 */
public final class BootTimeGetter implements InfoGetter {
    /**
     * While this is null, get never touches PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final BootTimeGetter instance = new BootTimeGetter();

    private BootTimeGetter() {
    }

    public static InfoGetter create() {
        return instance;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public final Object get() {
        // If an installed patch supports this call, its value is returned and the helper is
        // skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8433)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8433);
        }
        // Runs on every unpatched get, and no value is stored between calls.
        return FingerprintManager.readBootTime();
    }
}
