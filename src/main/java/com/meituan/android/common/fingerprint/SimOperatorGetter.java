/*
 * Lets the SIM operator be read later through InfoGetter by keeping the TelephonyManager that the
 * caller passes to create(). Each get() hands that manager to the static
 * FingerprintManager.readSimOperator and returns whatever it yields. Nothing is cached, so every
 * call repeats the lookup. Before any plain path runs, an installed patch redirect gets the chance
 * to answer via PatchProxy.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Keeps a TelephonyManager and passes it, unchanged, to a static FingerprintManager helper each
 * time get() runs.
 */
public final class SimOperatorGetter implements InfoGetter {

    /**
     * Shared static hook. A null value skips PatchProxy entirely, so each call costs only the
     * plain path.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set only by the constructor. Null is accepted as is.
     */
    private final TelephonyManager manager;

    private SimOperatorGetter(TelephonyManager telephonyManager) {
        this.manager = telephonyManager;
    }

    /**
     * Repeats create's plain behaviour under its own patch id. The manager travels in the argument
     * array so that a patch can inspect it.
     */
    private static InfoGetter newInstance(TelephonyManager telephonyManager) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, 8365)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, 8365);
        }else{
            return new SimOperatorGetter(telephonyManager);
        }
    }

    public static InfoGetter create(TelephonyManager telephonyManager){
        // No reuse: each call without a patch builds a new wrapper around the given manager.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, 8367)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, 8367);
        }else{
            return new SimOperatorGetter(telephonyManager);
        }
    }

    @Override
    public final Object get() {
        // Instance method, so this is passed with the false flag.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8366)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8366);
        }else{
            return FingerprintManager.readSimOperator(this.manager);
        }
    }
}
