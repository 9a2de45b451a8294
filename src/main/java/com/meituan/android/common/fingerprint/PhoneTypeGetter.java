/*
 * Defers reading the phone type until get is called, with the TelephonyManager bound when the
 * getter is created. create and newInstance return a new wrapper unless a patch supplies one. get
 * passes the stored manager to the static FingerprintManager.readPhoneType every time. Each method
 * consults the static changeQuickRedirect first, so an installed patch can replace any of the
 * three bodies.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds a TelephonyManager and gives it to a static helper on each get(). No result is stored.
 */
public final class PhoneTypeGetter implements InfoGetter {

    /**
     * Null until a patch is installed. While it is null, the checks short-circuit and no
     * PatchProxy call is made.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Whatever the factory received, including null, is kept here.
     */
    private final TelephonyManager manager;

    private PhoneTypeGetter(TelephonyManager telephonyManager) {
        this.manager = telephonyManager;
    }

    private static InfoGetter newInstance(TelephonyManager telephonyManager) {
        // newInstance and create build the same thing but pass different dispatch
        // constants.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, 8386)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, 8386);
        }else{
            return new PhoneTypeGetter(telephonyManager);
        }
    }

    public static InfoGetter create(TelephonyManager telephonyManager){
        // A patch result is cast to InfoGetter, so a result of any other type throws
        // ClassCastException.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, 8388)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, 8388);
        }else{
            return new PhoneTypeGetter(telephonyManager);
        }
    }

    @Override
    public final Object get() {
        // Instance call: this goes with the false flag, and the factories use null with true.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8387)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8387);
        }else{
            // A null manager reaches readPhoneType unchanged.
            return FingerprintManager.readPhoneType(this.manager);
        }
    }
}
