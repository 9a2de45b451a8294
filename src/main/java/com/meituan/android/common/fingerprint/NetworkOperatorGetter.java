/*
 * Defers reading the network operator through FingerprintManager.readNetworkOperator until get is
 * called, with the TelephonyManager fixed when the getter is made. create and newInstance each
 * return a new wrapper holding that manager unless a patch supplies one, and they differ only in
 * their patch id. get runs the static reader anew on each call and keeps no result.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds a TelephonyManager and hands it to a static helper on each get(). The field is set once
 * and never replaced.
 */
public final class NetworkOperatorGetter implements InfoGetter {

    /**
     * Patch hook shared by all instances. Each method passes its own id, and isSupport and
     * accessDispatch must receive the same id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TelephonyManager manager;

    private NetworkOperatorGetter(TelephonyManager telephonyManager) {
        this.manager = telephonyManager;
    }

    private static InfoGetter newInstance(TelephonyManager telephonyManager) {
        // The manager is stored as given, and null is not rejected here.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, 8362)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, 8362);
        }else{
            return new NetworkOperatorGetter(telephonyManager);
        }
    }

    public static InfoGetter create(TelephonyManager telephonyManager){
        // Every call yields a new wrapper unless a supporting redirect returns one. That result is
        // cast to InfoGetter.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, 8364)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, 8364);
        }else{
            return new NetworkOperatorGetter(telephonyManager);
        }
    }

    @Override
    public final Object get() {
        // The empty argument array matches get taking no parameters. this is passed as the
        // receiver because this is an instance call.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8363)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8363);
        }else{
            return FingerprintManager.readNetworkOperator(this.manager);
        }
    }
}
