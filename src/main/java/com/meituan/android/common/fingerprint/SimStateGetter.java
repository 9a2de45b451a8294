/*
 * Reads the SIM state on demand through a TelephonyManager that the getter keeps from creation.
 * create() builds one getter per call, and get() passes the stored manager to
 * FingerprintManager.readSimState each time, returning its result unchanged. Every method is one
 * conditional that takes the plain branch unless a redirect is installed and PatchProxy.isSupport
 * accepts the call.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds a TelephonyManager and forwards it to the static readSimState when get()
 * is called; no manager is captured.
 */
public final class SimStateGetter implements InfoGetter {
    /**
     * Shared by all instances. PatchProxy is consulted about a call only when this is non-null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TelephonyManager telephonyManager;

    private SimStateGetter(TelephonyManager telephonyManager2) {
        this.telephonyManager = telephonyManager2;
    }

    private static InfoGetter newInstance(TelephonyManager telephonyManager2) {
        // Gives the same plain result as create, but is private and checked against its own id, so
        // a patch can replace this path alone.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{telephonyManager2}, null, changeQuickRedirect, true, 8423)) ? new SimStateGetter(telephonyManager2) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager2}, null, changeQuickRedirect, true, 8423);
    }

    /**
     * Each call yields a new getter. When changeQuickRedirect is non-null and isSupport accepts
     * 8425, accessDispatch's result is cast to InfoGetter instead.
     */
    public static InfoGetter create(TelephonyManager telephonyManager2) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{telephonyManager2}, null, changeQuickRedirect, true, 8425)) ? new SimStateGetter(telephonyManager2) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager2}, null, changeQuickRedirect, true, 8425);
    }

    /**
     * The TelephonyManager is passed on without any null check here.
     */
    @Override
    public final Object get() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8424)) ? FingerprintManager.readSimState(this.telephonyManager) : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8424);
    }
}
