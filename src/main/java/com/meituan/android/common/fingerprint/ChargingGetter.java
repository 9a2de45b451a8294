/*
 * Makes FingerprintManager.readCharging available as an InfoGetter, so the charging state is read
 * when get runs rather than when the getter is built. create binds one manager, and get calls
 * readCharging on it each time. The factories and get all try the static changeQuickRedirect hook
 * first through PatchProxy.isSupport. They return accessDispatch's value when the call is
 * accepted.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Lazy getter over a FingerprintManager. The manager method runs on each get() call, never at
 * construction.
 */
public final class ChargingGetter implements InfoGetter {

    /**
     * Shared by all instances, and a null value skips PatchProxy entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set only in the constructor, from whatever the factory received.
     */
    private final FingerprintManager manager;

    private ChargingGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    /**
     * Static builders pass null as receiver with the true flag.
     */
    private static InfoGetter newInstance(FingerprintManager fingerprintManager) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8368)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8368);
        }else{
            return new ChargingGetter(fingerprintManager);
        }
    }

    public static InfoGetter create(FingerprintManager fingerprintManager){
        // A patched result replaces the new wrapper and must be an InfoGetter, else the cast
        // throws.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8370)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8370);
        }else{
            return new ChargingGetter(fingerprintManager);
        }
    }

    @Override
    public final Object get() {
        // The instance call passes this with the false flag, and an empty argument array because
        // get takes no arguments.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8369)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8369);
        }else{
            // Throws NullPointerException if built with a null manager.
            return this.manager.readCharging();
        }
    }
}
