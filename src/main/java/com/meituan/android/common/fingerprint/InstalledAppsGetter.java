/*
 * Counts installed packages only when get runs. create binds a FingerprintManager, and get calls
 * its readInstalledApps, which returns the size of PackageManager.getInstalledPackages(0). Only
 * that count reaches the fingerprint, boxed as an Integer, never the package names. Each get
 * queries the package manager again, and nothing is cached. setFingerprintInfo wraps get in item,
 * so any throw becomes a failed entry instead of stopping collection.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter bound to a FingerprintManager instance rather than a static helper. It keeps a strong
 * reference to that manager for as long as the getter lives.
 */
public final class InstalledAppsGetter implements InfoGetter {
    /**
     * Static hook shared by all instances and factories. When it is null, the code never calls
     * PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    private InstalledAppsGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    /**
     * Private counterpart of create with its own patch id. The same id is passed to
     * isSupport and accessDispatch.
     */
    private static InfoGetter newInstance(FingerprintManager fingerprintManager) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8446)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8446);
        }
        return new InstalledAppsGetter(fingerprintManager);
    }

    public static InfoGetter create(FingerprintManager fingerprintManager) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8448)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8448);
        }
        // Without a redirect, each call builds a separate wrapper around the given manager.
        return new InstalledAppsGetter(fingerprintManager);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public final Object get() {
        // If a patch accepts this call, its value is returned and the manager method is not run.
        // Otherwise the captured instance answers on every call.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8447)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8447);
        }
        // The count depends on which packages the system lets this app see, so it can be lower
        // than the number actually installed.
        return this.manager.readInstalledApps();
    }
}
