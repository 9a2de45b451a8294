/*
 * Exposes FingerprintManager.readAndroidId through InfoGetter, so the Android ID is read only when
 * a caller asks for it. create pairs a wrapper with a manager, and get forwards to that manager on
 * each call. The static factories and get all test changeQuickRedirect first. If
 * PatchProxy.isSupport agrees, they return PatchProxy.accessDispatch's value instead of running
 * their body.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter bound to one FingerprintManager. The work in readAndroidId is put off
 * until get is called.
 */
public final class AndroidIdGetter implements InfoGetter {
   /**
    * This field is public and static, so one assignment affects every AndroidIdGetter. While it is
    * null, the local bodies always run.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Set once by the constructor, and get relies on it being non-null.
    */
   private final FingerprintManager manager;

   private AndroidIdGetter(FingerprintManager manager) {
      this.manager = manager;
   }

   /**
    * Mirrors create but passes the constant 8318 rather than 8320, so isSupport matches the two
    * calls separately.
    */
   private static InfoGetter newInstance(FingerprintManager manager) {
      InfoGetter result;
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8318)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8318);
      } else {
         result = new AndroidIdGetter(manager);
      }

      return result;
   }

   /**
    * Returns a new wrapper on every call unless a patch supplies one. The manager is not checked
    * here, so a null only fails later, in get.
    */
   public static InfoGetter create(FingerprintManager manager) {
      InfoGetter result;
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8320)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8320);
      } else {
         result = new AndroidIdGetter(manager);
      }

      return result;
   }

   public final Object get() {
      Object result;
      // When a patch is installed and PatchProxy accepts this call, its result replaces the local
      // body. Nothing is cached, so each get recomputes.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8319)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8319);
      } else {
         result = this.manager.readAndroidId();
      }

      return result;
   }
}
