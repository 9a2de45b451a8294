/*
 * Defers reading the SIM serial until get() runs, using a TelephonyManager captured at creation.
 * Both factories build a new SimSerialGetter unless a patch redirect answers first. get() calls
 * FingerprintManager.readSimSerial with the stored manager on each call. Each method keeps its
 * result in a local and returns it once, so the patched and plain branches share one exit.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter bound to one TelephonyManager. Each get forwards it to the static
 * FingerprintManager.readSimSerial.
 */
public final class SimSerialGetter implements InfoGetter {
   /**
    * Static and shared. When it is set, PatchProxy may intercept any of the three methods below.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Final, so a getter always reads through the manager it was created with.
    */
   private final TelephonyManager manager;

   private SimSerialGetter(TelephonyManager manager) {
      this.manager = manager;
   }

   /**
    * Private twin of create with a different patch id. A null receiver and the true flag mark the
    * static call.
    */
   private static InfoGetter newInstance(TelephonyManager manager) {
      InfoGetter result;
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8343)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8343);
      } else {
         result = new SimSerialGetter(manager);
      }

      return result;
   }

   /**
    * Creates a new wrapper on each call unless a patch answers first. The manager is stored
    * without a null check.
    */
   public static InfoGetter create(TelephonyManager manager) {
      InfoGetter result;
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8345)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8345);
      } else {
         result = new SimSerialGetter(manager);
      }

      return result;
   }

   public final Object get() {
      Object result;
      // A supported patch supplies the value. Otherwise the static method is invoked again with
      // the stored manager each time.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8344)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8344);
      } else {
         result = FingerprintManager.readSimSerial(this.manager);
      }

      return result;
   }
}
