/*
 * Supplies the device serial lazily through InfoGetter: create() hands back the shared instance,
 * and each get() asks FingerprintManager.readSerial() for a fresh value unless a patch redirect
 * answers first.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless InfoGetter. One shared instance is created at class load and returned by every
 * create call.
 */
public final class SerialGetter implements InfoGetter {

    /**
     * Null unless a patch is installed; while it is null, get() never calls PatchProxy and goes
     * straight to readSerial().
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SerialGetter() {
    }
    private static final SerialGetter instance = new SerialGetter();

    public static InfoGetter create() {
        return instance;
    }

    @Override
    public final Object get() {
        // Without a supporting redirect, each get() calls the static helper afresh.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8356)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8356);
        }else{
            return FingerprintManager.readSerial();
        }
    }
}
