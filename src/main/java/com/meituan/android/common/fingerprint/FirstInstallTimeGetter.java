/*
 * Collects the app's first-install timestamp only when get is called. create binds a
 * FingerprintManager, and get returns readFirstInstallTime, a long boxed as Object and read anew
 * from the app's own package info. In setFingerprintInfo, get runs inside item, so a failed
 * package lookup, rethrown as IllegalStateException, becomes a failed entry rather than aborting
 * the fingerprint. Every method first checks the shared changeQuickRedirect and PatchProxy.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter bound to one FingerprintManager. The call to readFirstInstallTime is
 * deferred until get.
 */
public final class FirstInstallTimeGetter implements InfoGetter {
   /**
    * Null until set from outside. While it is null, every method skips PatchProxy and runs its own
    * body.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Strong reference kept for the getter's lifetime. It is never reassigned.
    */
   private final FingerprintManager manager;

   private FirstInstallTimeGetter(FingerprintManager manager) {
      this.manager = manager;
   }

   private static InfoGetter newInstance(FingerprintManager manager) {
      InfoGetter result;
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8346)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8346);
      } else {
         result = new FirstInstallTimeGetter(manager);
      }

      return result;
   }

   /**
    * Each call returns a new wrapper unless a patch intervenes. A null manager passes here and
    * only throws once get runs.
    */
   public static InfoGetter create(FingerprintManager manager) {
      InfoGetter result;
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8348)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8348);
      } else {
         result = new FirstInstallTimeGetter(manager);
      }

      return result;
   }

   public final Object get() {
      Object result;
      // A supported patch replaces the local body. Otherwise the instance method runs afresh on
      // every get.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8347)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8347);
      } else {
         // PackageInfo reports this time in milliseconds since the epoch.
         result = this.manager.readFirstInstallTime();
      }

      return result;
   }
}
