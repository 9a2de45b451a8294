/*
 * Defers reading the Wi-Fi MAC until get() runs, using the WifiManager captured at creation. Both
 * factories return a new WifiMacGetter unless a patch redirect supplies one. get() passes the
 * stored manager to FingerprintManager.readWifiMac on every call. Each method assigns its result
 * to a local and returns it at one exit, whichever branch ran.
 */
package com.meituan.android.common.fingerprint;

import android.net.wifi.WifiManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter bound to one WifiManager. On each get the manager is forwarded to the static
 * FingerprintManager.readWifiMac.
 */
public final class WifiMacGetter implements InfoGetter {
   /**
    * Static and shared by all instances. When it is set, PatchProxy may intercept any method
    * below.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Final, so the manager chosen at creation is the one every later get() passes on.
    */
   private final WifiManager manager;

   private WifiMacGetter(WifiManager manager) {
      this.manager = manager;
   }

   /**
    * Private twin of create under a different patch id. The null receiver and the true flag mark
    * it as static.
    */
   private static InfoGetter newInstance(WifiManager manager) {
      InfoGetter result;
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8329)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8329);
      } else {
         result = new WifiMacGetter(manager);
      }

      return result;
   }

   /**
    * A new wrapper is made per call unless a patch answers first. The manager is kept as passed,
    * with no null check.
    */
   public static InfoGetter create(WifiManager manager) {
      InfoGetter result;
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8331)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8331);
      } else {
         result = new WifiMacGetter(manager);
      }

      return result;
   }

   public final Object get() {
      Object result;
      // When a patch accepts the call its value is used. Otherwise the static method runs again on
      // every get.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8330)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8330);
      } else {
         result = FingerprintManager.readWifiMac(this.manager);
      }

      return result;
   }
}
