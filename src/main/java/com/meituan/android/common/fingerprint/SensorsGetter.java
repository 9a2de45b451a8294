/*
 * Wraps one FingerprintManager so its readSensors runs behind the InfoGetter interface. The
 * factories build the wrapper or take one from a patch found through the static
 * changeQuickRedirect. create and newInstance differ only in patch id. get repeats the sensor
 * reading on each call and caches nothing.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds one FingerprintManager and calls its readSensors only when get() is
 * invoked, never at construction.
 */
public final class SensorsGetter implements InfoGetter {
    /**
     * Static hook shared by all instances. When it is null, every method runs its local path.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set once in the constructor, and a null manager is kept as is.
     */
    private final FingerprintManager manager;

    private SensorsGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter newInstance(FingerprintManager fingerprintManager) {
        // Same construction as create. isSupport and accessDispatch share one argument list, so
        // the patch that accepts the call is the one that runs.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8392)) ? new SensorsGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8392);
    }

    /**
     * Each call yields a distinct getter. If isSupport accepts id 8394, accessDispatch supplies
     * the object instead, and it must be an InfoGetter.
     */
    public static InfoGetter create(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8394)) ? new SensorsGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8394);
    }

    /**
     * The argument array is empty because get takes no parameters. A null manager fails here, not
     * earlier.
     */
    @Override
    public final Object get() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8393)) ? this.manager.readSensors() : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8393);
    }
}
