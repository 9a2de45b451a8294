/*
 * Adapts FingerprintManager.readAudioHash to InfoGetter and puts the read off until a caller
 * invokes get. create wraps a manager, and get calls that manager's readAudioHash on each call.
 * Before running their own body, the factories and get each test changeQuickRedirect and
 * PatchProxy.isSupport. If both pass, PatchProxy.accessDispatch provides the return value.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Defers to the held FingerprintManager. Each get() calls it again with no caching.
 */
public final class AudioHashGetter implements InfoGetter {

    /**
     * One static hook serves the whole class, and a null value skips all PatchProxy calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once, and both factories hand the argument over unchecked.
     */
    private final FingerprintManager manager;

    private AudioHashGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter newInstance(FingerprintManager fingerprintManager) {
        // The hook is checked first: a null redirect skips PatchProxy entirely and builds the
        // wrapper.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8379)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8379);
        }else{
            return new AudioHashGetter(fingerprintManager);
        }
    }

    /**
     * This public factory is keyed 8381, which is distinct from newInstance's 8379. Without a
     * supported hook it returns a new wrapper each time, so two calls never share one.
     */
    public static InfoGetter create(FingerprintManager fingerprintManager){
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8381)){
            return (InfoGetter)PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8381);
        }else{
            return new AudioHashGetter(fingerprintManager);
        }
    }

    @Override
    public final Object get() {
        // this and false mark the instance call. A patched result is returned as is.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8380)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8380);
        }else{
            // Throws NullPointerException when the wrapper was built with a null manager.
            return this.manager.readAudioHash();
        }
    }
}
