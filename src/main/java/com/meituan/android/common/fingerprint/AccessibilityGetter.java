/*
 * Supplies FingerprintManager.readAccessibility through the InfoGetter interface: the getter
 * stores a manager and calls it on each get(). When changeQuickRedirect is set, each method asks
 * PatchProxy first with its own numeric id, and it falls back to its plain body when the call is
 * not accepted.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds a manager and postpones readAccessibility until get() is called. Creating the
 * getter triggers nothing.
 */
public final class AccessibilityGetter implements InfoGetter {
    /**
     * Static hook shared by all instances; while it is null, every method takes its plain path.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    private AccessibilityGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    /**
     * The same as create apart from the id passed to PatchProxy. The ternary checks for a missing
     * or declining hook first and builds the getter in that case.
     */
    private static InfoGetter newInstance(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8398)) ? new AccessibilityGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8398);
    }

    /**
     * Normally builds a new instance. If isSupport accepts id 8400, the object from accessDispatch
     * is used and must be an InfoGetter, or the cast throws.
     */
    public static InfoGetter create(FingerprintManager fingerprintManager) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8400)) ? new AccessibilityGetter(fingerprintManager) : (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, 8400);
    }

    /**
     * The stored manager is never null-checked, so a null one surfaces as NullPointerException on
     * this call.
     */
    @Override
    public final Object get() {
        // The manager is called again on each invocation, and nothing is kept between calls.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8399)) ? this.manager.readAccessibility() : PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8399);
    }
}
