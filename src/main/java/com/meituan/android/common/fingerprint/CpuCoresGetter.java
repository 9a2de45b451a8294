/*
 * Supplies FingerprintManager.readCpuCores as an InfoGetter value computed on demand. get first
 * lets the static changeQuickRedirect hook respond through PatchProxy.isSupport and
 * accessDispatch. Otherwise it calls readCpuCores.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shared-instance form. The private constructor keeps the static field the only instance.
 */
public final class CpuCoresGetter implements InfoGetter {

    /**
     * Static and shared, and a null value means PatchProxy is never called.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CpuCoresGetter() {
    }
    private static final CpuCoresGetter instance = new CpuCoresGetter();

    /**
     * Allocates nothing: every caller gets the object built at class initialization.
     */
    public static InfoGetter create() {
        return instance;
    }

    @Override
    public final Object get() {
        // The helper is called on every get(), and no value is kept.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8375)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8375);
        }else{
            return FingerprintManager.readCpuCores();
        }
    }
}
