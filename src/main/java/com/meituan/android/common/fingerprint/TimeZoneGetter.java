/*
 * Provides the time zone through InfoGetter. create() never allocates because it returns the
 * instance built at class load. get() re-runs FingerprintManager.readTimeZone() on each call and
 * keeps nothing between calls.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless InfoGetter. All callers receive the same shared instance, and get() calls a static
 * FingerprintManager helper with no arguments.
 */
public final class TimeZoneGetter implements InfoGetter {
    /**
     * Null unless a patch is installed. While it is null, get() skips PatchProxy and calls the
     * helper directly.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final TimeZoneGetter instance = new TimeZoneGetter();

    private TimeZoneGetter() {
    }

    public static InfoGetter create() {
        return instance;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public final Object get() {
        // When a patch redirect accepts this call, its result is returned instead of the helper's.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8450)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8450);
        }
        return FingerprintManager.readTimeZone();
    }
}
