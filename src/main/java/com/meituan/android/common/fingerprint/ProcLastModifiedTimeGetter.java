/*
 * Exposes the static FingerprintManager.procLastModifiedTime as an InfoGetter, so the value is
 * taken only when get is called. create returns the one shared instance. get asks PatchProxy,
 * through the static changeQuickRedirect, before falling back to the static call.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ProcLastModifiedTimeGetter implements InfoGetter {
    /**
     * Null unless a patch is installed. Once one is installed, get checks it first.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captures nothing, so one shared instance serves every caller.
     */
    private static final ProcLastModifiedTimeGetter instance = new ProcLastModifiedTimeGetter();

    private ProcLastModifiedTimeGetter() {
    }

    /**
     * Skips the dispatch check and always returns the same object.
     */
    public static InfoGetter create() {
        return instance;
    }

    /**
     * Calls procLastModifiedTime afresh on every get(); nothing is cached.
     */
    @Override
    public final Object get() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8416)) ? FingerprintManager.procLastModifiedTime() : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8416);
    }
}
