/*
 * Wraps FingerprintManager.readModel as a deferred InfoGetter value. create always returns the one
 * static instance, which is built when the class initializes. get asks the patch hook first and
 * only then calls the static reader.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless InfoGetter with one shared instance. get() forwards to a static, argument-free
 * FingerprintManager helper.
 */
public final class ModelGetter implements InfoGetter {
    /**
     * Static and shared by every caller. When it is null, get skips PatchProxy and calls readModel
     * directly.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ModelGetter instance = new ModelGetter();

    private ModelGetter() {
    }

    public static InfoGetter create() {
        return instance;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public final Object get() {
        // An installed patch that supports this call returns its own value, and the helper below
        // is skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8449)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8449);
        }
        return FingerprintManager.readModel();
    }
}
