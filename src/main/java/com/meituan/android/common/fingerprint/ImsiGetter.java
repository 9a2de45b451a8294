/*
 * Reads the subscriber id only when get runs. create binds a TelephonyManager, and get hands it to
 * FingerprintManager.readImsi, which returns getSubscriberId. The manager is the one
 * setFingerprintInfo fetched once for all telephony getters, and it may be null on devices without
 * that service. Any throw, including a permission denial, is turned into a failed entry by item.
 * PatchProxy is consulted first in each method through the shared changeQuickRedirect.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter bound to one TelephonyManager. Each get passes it to the static
 * FingerprintManager.readImsi.
 */
public final class ImsiGetter implements InfoGetter {
   /**
    * Static redirect hook shared across instances. While it is null, the local bodies always run.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Final and unchecked. A null manager surfaces only in get, as a NullPointerException inside
    * readImsi.
    */
   private final TelephonyManager manager;

   private ImsiGetter(TelephonyManager manager) {
      this.manager = manager;
   }

   private static InfoGetter newInstance(TelephonyManager manager) {
      InfoGetter result;
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8337)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8337);
      } else {
         result = new ImsiGetter(manager);
      }

      return result;
   }

   /**
    * A fresh wrapper is built per call unless a patch supplies one. The manager is stored
    * unchecked.
    */
   public static InfoGetter create(TelephonyManager manager) {
      InfoGetter result;
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8339)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8339);
      } else {
         result = new ImsiGetter(manager);
      }

      return result;
   }

   public final Object get() {
      Object result;
      // A supported patch takes precedence. Otherwise the static method is called anew on every
      // get with the stored manager.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8338)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8338);
      } else {
         // Nothing is cached, so two calls can return different ids if the SIM changes in between.
         result = FingerprintManager.readImsi(this.manager);
      }

      return result;
   }
}
