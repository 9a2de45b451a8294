/*
 * Collects image hashes only when get runs. create binds a FingerprintManager, and get calls its
 * readImageHash, which returns ImageHashUtils.getImageHashList for the manager's application
 * context. The result is typed only as Object, so Gson serializes whatever that list holds.
 * setFingerprintInfo evaluates this entry right after the CPU core count and before the audio
 * hash. Each method checks the shared changeQuickRedirect and PatchProxy first.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures a FingerprintManager and calls its instance method only when get() is invoked.
 */
public final class ImageHashGetter implements InfoGetter {

    /**
     * One static field shared by all instances. When it is null, PatchProxy is never called.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction. It keeps the manager, and through it the application context and
     * provider, reachable while the getter lives.
     */
    private final FingerprintManager manager;

    private ImageHashGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter newInstance(FingerprintManager fingerprintManager) {
        // Builds a new wrapper per call, so instances are never shared, unlike the stateless
        // getters.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8376)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8376);
        }else{
            return new ImageHashGetter(fingerprintManager);
        }
    }

    public static InfoGetter create(FingerprintManager fingerprintManager){
        // A redirect that supports the call supplies the result, which is cast to InfoGetter.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8378)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8378);
        }else{
            return new ImageHashGetter(fingerprintManager);
        }
    }

    @Override
    public final Object get() {
        // An instance call, so PatchProxy gets this and false, whereas the factories pass null and
        // true.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8377)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8377);
        }else{
            // A null manager fails here with NullPointerException.
            return this.manager.readImageHash();
        }
    }
}
