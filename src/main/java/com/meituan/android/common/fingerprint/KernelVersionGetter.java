/*
 * Reads the kernel version through DeviceInfoUtils only when get runs, behind the same PatchProxy
 * check on the shared changeQuickRedirect as the other getters.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.DeviceInfoUtils;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless InfoGetter with one shared instance. It returns
 * DeviceInfoUtils.getFormattedKernelVersion() rather than calling a FingerprintManager helper.
 */
public final class KernelVersionGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once at class load. It has no instance fields, so one object serves every caller.
     */
    private static final KernelVersionGetter instance = new KernelVersionGetter();

    private KernelVersionGetter() {
    }

    public static InfoGetter create() {
        // No PatchProxy check here, unlike the bound getters. Every call returns the same
        // instance.
        return instance;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public final Object get() {
        // When an installed patch supports this call, its value replaces the kernel-version
        // lookup.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8462)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8462);
        }
        // The string comes straight from DeviceInfoUtils and is looked up afresh on each get.
        return DeviceInfoUtils.getFormattedKernelVersion();
    }
}
