/*
 * Reads the device id only when get runs. create binds a TelephonyManager, and get passes it to
 * FingerprintManager.readImei, which returns getDeviceId. setFingerprintInfo takes that manager
 * from the application context's telephony service, where it may be null. A null manager, a denied
 * permission or any other throw comes back through item as a failed entry holding the stack trace.
 * Each method first checks PatchProxy through the shared changeQuickRedirect.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter bound to one TelephonyManager. Each time get runs, the manager is passed to the
 * static FingerprintManager.readImei.
 */
public final class ImeiGetter implements InfoGetter {
   /**
    * Shared, static and normally null. A non-null value lets PatchProxy claim any of the three
    * methods.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * The same TelephonyManager is shared with the other telephony getters built in the same
    * setFingerprintInfo call.
    */
   private final TelephonyManager manager;

   private ImeiGetter(TelephonyManager manager) {
      this.manager = manager;
   }

   private static InfoGetter newInstance(TelephonyManager manager) {
      InfoGetter result;
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8325)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8325);
      } else {
         result = new ImeiGetter(manager);
      }

      return result;
   }

   /**
    * Makes a new wrapper per call unless a patch returns one. The manager is stored unchecked.
    */
   public static InfoGetter create(TelephonyManager manager) {
      InfoGetter result;
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8327)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8327);
      } else {
         result = new ImeiGetter(manager);
      }

      return result;
   }

   public final Object get() {
      Object result;
      // Patched results take precedence. Otherwise the static method is reached with the stored
      // manager, and the value is recomputed on every get.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8326)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8326);
      } else {
         // A SecurityException from getDeviceId is not caught here, and it reaches the caller's
         // item wrapper.
         result = FingerprintManager.readImei(this.manager);
      }

      return result;
   }
}
