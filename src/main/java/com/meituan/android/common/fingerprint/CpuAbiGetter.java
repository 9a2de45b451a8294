/*
 * Reads the CPU ABI through the static FingerprintManager.readCpuAbi whenever get is called,
 * packaged as an InfoGetter. create always returns one shared instance. get lets the
 * changeQuickRedirect hook answer first through PatchProxy.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless. The one instance is built during class initialization and shared by every
 * create caller.
 */
public final class CpuAbiGetter implements InfoGetter {

    /**
     * While this is null, get goes straight to readCpuAbi.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CpuAbiGetter() {
    }
    private static final CpuAbiGetter instance = new CpuAbiGetter();

    public static InfoGetter create() {
        return instance;
    }

    @Override
    public final Object get() {
        // A patch can replace the result; otherwise the static helper runs.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8374)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8374);
        }else{
            // Runs afresh on each unpatched call.
            return FingerprintManager.readCpuAbi();
        }
    }
}
