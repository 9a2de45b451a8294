/*
 * Reads the app signature through a FingerprintManager captured when the getter is made. create()
 * wraps the manager in a new SignatureGetter, and get() later calls readSignature() on that same
 * manager. An installed patch redirect may replace either step, returning its own getter or its
 * own value.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Defers to the held FingerprintManager. Nothing is computed until get() runs, and each get()
 * repeats the call.
 */
public final class SignatureGetter implements InfoGetter {

    /**
     * Shared by all instances. When it is non-null, every create, newInstance and get call first
     * asks PatchProxy whether the patch handles it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor. A null here makes get() throw NullPointerException.
     */
    private final FingerprintManager manager;

    private SignatureGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    /**
     * Gives the same plain result as create, but is private and is checked against a different
     * patch id, so a patch can target the two separately.
     */
    private static InfoGetter newInstance(FingerprintManager fingerprintManager) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8353)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8353);
        }else{
            return new SignatureGetter(fingerprintManager);
        }
    }

    public static InfoGetter create(FingerprintManager fingerprintManager){
        // Returns a fresh wrapper per call unless a supporting redirect supplies one, which must
        // be an InfoGetter or the cast throws.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8355)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8355);
        }else{
            return new SignatureGetter(fingerprintManager);
        }
    }

    @Override
    public final Object get() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8354)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8354);
        }else{
            return this.manager.readSignature();
        }
    }
}
