/*
 * Presents the manager's readBatteryLevel as an InfoGetter, so the battery level is read only when
 * get runs and is read again on each call. create binds a FingerprintManager, and get forwards to
 * it. Each method gives the static changeQuickRedirect hook the first chance. When the hook is set
 * and PatchProxy.isSupport accepts, PatchProxy.accessDispatch's value is returned instead.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wraps a FingerprintManager whose instance method runs on every get(), not at creation.
 */
public final class BatteryLevelGetter implements InfoGetter {

    /**
     * A shared static hook, so all instances see the same value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not null-checked, so get() would throw NullPointerException on a null manager.
     */
    private final FingerprintManager manager;

    private BatteryLevelGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter newInstance(FingerprintManager fingerprintManager) {
        // The same constant goes to isSupport and accessDispatch, so change them together.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8357)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8357);
        }else{
            return new BatteryLevelGetter(fingerprintManager);
        }
    }

    /**
     * This public factory is keyed 8359 rather than newInstance's 8357. A patched result must be
     * an InfoGetter, or the cast throws ClassCastException.
     */
    public static InfoGetter create(FingerprintManager fingerprintManager){
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8359)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8359);
        }else{
            return new BatteryLevelGetter(fingerprintManager);
        }
    }

    @Override
    public final Object get() {
        // With no redirect installed this falls through to the manager call.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8358)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8358);
        }else{
            // Called afresh on every get, and no earlier value is reused.
            return this.manager.readBatteryLevel();
        }
    }
}
