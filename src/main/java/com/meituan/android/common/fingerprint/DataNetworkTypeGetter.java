/*
 * Reads the data network type on demand by handing a stored TelephonyManager to the static
 * FingerprintManager.readDataNetworkType inside get. create wraps the TelephonyManager it is
 * given, and each get repeats the read with no caching. All three methods first consult the static
 * changeQuickRedirect. If it is non-null and PatchProxy.isSupport accepts,
 * PatchProxy.accessDispatch's value replaces the local result.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures a TelephonyManager and passes it to the static readDataNetworkType on get(),
 * so no manager instance is held.
 */
public final class DataNetworkTypeGetter implements InfoGetter {
    /**
     * Static and shared. While it is null, the ternaries always choose the local branch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final, so each getter always queries the same TelephonyManager.
     */
    private final TelephonyManager telephonyManager;

    private DataNetworkTypeGetter(TelephonyManager telephonyManager2) {
        this.telephonyManager = telephonyManager2;
    }

    /**
     * Builds the getter like create but keys the hook with 8417 instead of 8419.
     */
    private static InfoGetter newInstance(TelephonyManager telephonyManager2) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{telephonyManager2}, null, changeQuickRedirect, true, 8417)) ? new DataNetworkTypeGetter(telephonyManager2) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager2}, null, changeQuickRedirect, true, 8417);
    }

    /**
     * Builds a new getter per call, unless changeQuickRedirect is set and isSupport accepts 8419.
     * Then accessDispatch's result is cast to InfoGetter.
     */
    public static InfoGetter create(TelephonyManager telephonyManager2) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{telephonyManager2}, null, changeQuickRedirect, true, 8419)) ? new DataNetworkTypeGetter(telephonyManager2) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager2}, null, changeQuickRedirect, true, 8419);
    }

    /**
     * The TelephonyManager is forwarded unchecked, so this class never dereferences it.
     */
    @Override
    public final Object get() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8418)) ? FingerprintManager.readDataNetworkType(this.telephonyManager) : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8418);
    }
}
