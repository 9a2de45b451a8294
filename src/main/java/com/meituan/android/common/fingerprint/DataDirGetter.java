/*
 * Presents FingerprintManager.readDataDir through InfoGetter, so the data directory is looked up
 * only when get runs. create ties a new getter to a manager, and get calls readDataDir on it at
 * each call. Every method first checks the static changeQuickRedirect. When it is set and
 * PatchProxy.isSupport agrees, PatchProxy.accessDispatch's value is returned instead of the local
 * result.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter bound to one FingerprintManager. Results are not cached between get() calls.
 */
public final class DataDirGetter implements InfoGetter {

    /**
     * A shared static hook. While it is null, all three methods run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the constructor assigns this, and both factories pass their argument straight through.
     */
    private final FingerprintManager manager;

    private DataDirGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    /**
     * Takes the same steps as create, keyed 8371 rather than 8373. A patched value must be an
     * InfoGetter, or the cast throws.
     */
    private static InfoGetter newInstance(FingerprintManager fingerprintManager) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8371)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8371);
        }else{
            return new DataDirGetter(fingerprintManager);
        }
    }

    public static InfoGetter create(FingerprintManager fingerprintManager){
        // isSupport and accessDispatch get the same arguments and constant, so change them
        // together.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8373)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8373);
        }else{
            return new DataDirGetter(fingerprintManager);
        }
    }

    @Override
    public final Object get() {
        // No redirect means the bound manager's method answers directly.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8372)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8372);
        }else{
            // A null manager makes this throw NullPointerException.
            return this.manager.readDataDir();
        }
    }
}
