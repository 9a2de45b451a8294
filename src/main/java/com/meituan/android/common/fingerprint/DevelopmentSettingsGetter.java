/*
 * Defers the developer-options lookup until get runs. create stores a FingerprintManager, and get
 * asks it for readDevelopmentSettings, which reads the global settings flag with 0 as the default.
 * Every factory and get first consult PatchProxy through the shared changeQuickRedirect field, and
 * the local body runs only when that field is null or isSupport declines.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wraps one manager so that readDevelopmentSettings executes only when get() is called, not
 * when the getter is made.
 */
public final class DevelopmentSettingsGetter implements InfoGetter {
    /**
     * Shared by every instance and both factories. While it is null, no method touches PatchProxy
     * at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored without a null check, so a null manager is accepted here and fails only when get
     * runs.
     */
    private final FingerprintManager manager;

    private DevelopmentSettingsGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter newInstance(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8404)) ? new DevelopmentSettingsGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8404);
    }

    /**
     * Returns a distinct instance each time. If isSupport accepts 8406, accessDispatch's result
     * replaces it and must be an InfoGetter.
     */
    public static InfoGetter create(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8406)) ? new DevelopmentSettingsGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8406);
    }

    /**
     * With no parameters the dispatch receives an empty array. A null manager throws
     * NullPointerException here.
     */
    @Override
    public final Object get() {
        // The static factories pass null and true to PatchProxy, while this instance call passes
        // this and false.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8405)) ? this.manager.readDevelopmentSettings() : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8405);
    }
}
