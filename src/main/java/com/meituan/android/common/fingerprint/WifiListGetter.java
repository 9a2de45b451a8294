/*
 * Lets the list of Wi-Fi networks be read later through InfoGetter by storing the WifiManager
 * given to create(). get() hands that manager to the static FingerprintManager.readWifiList on
 * every call and returns the result. Each method first lets an installed patch redirect take over
 * through PatchProxy.
 */
package com.meituan.android.common.fingerprint;

import android.net.wifi.WifiManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter bound to one WifiManager. Each create call builds a new wrapper that holds
 * the manager it was given.
 */
public final class WifiListGetter implements InfoGetter {
    /**
     * Shared static hook. When it is null, no method here consults PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and stored without a null check, so every get() on this getter uses the same manager.
     */
    private final WifiManager manager;

    private WifiListGetter(WifiManager wifiManager) {
        this.manager = wifiManager;
    }

    /**
     * Builds the same wrapper as create, but is private and uses its own patch id.
     */
    private static InfoGetter newInstance(WifiManager wifiManager) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{wifiManager}, null, changeQuickRedirect, true, 8430)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{wifiManager}, null, changeQuickRedirect, true, 8430);
        }
        return new WifiListGetter(wifiManager);
    }

    /**
     * A null receiver and the true flag mark a static call. The WifiManager is placed in the
     * argument array so that a patch can see it.
     */
    public static InfoGetter create(WifiManager wifiManager) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{wifiManager}, null, changeQuickRedirect, true, 8432)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{wifiManager}, null, changeQuickRedirect, true, 8432);
        }
        return new WifiListGetter(wifiManager);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoGetter
    public final Object get() {
        // A patch that accepts this call answers instead. Otherwise the stored WifiManager goes to
        // the static helper on every get(), because nothing is cached in this class.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8431)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8431);
        }
        return FingerprintManager.readWifiList(this.manager);
    }
}
