/*
 * Defers the screen reading of one FingerprintManager until get is called. create and newInstance
 * return a new wrapper around the manager unless a patch supplies one, and they differ only in
 * their patch id. get calls the manager's readScreen. Every method first checks the static
 * changeQuickRedirect through PatchProxy, and the patch's result replaces the local body when the
 * patch accepts the call.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter bound to one FingerprintManager. The instance method readScreen
 * runs only when get is called.
 */
public final class ScreenGetter implements InfoGetter {
   /**
    * Static hook shared by all instances. When it is null, no PatchProxy calls are made.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Final and set once in the constructor, so the getter always reads the same manager.
    */
   private final FingerprintManager manager;

   private ScreenGetter(FingerprintManager manager) {
      this.manager = manager;
   }

   private static InfoGetter newInstance(FingerprintManager manager) {
      InfoGetter result;
      // This is a static call, so it passes a null receiver with the flag true, unlike get, which
      // passes this with false.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8340)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8340);
      } else {
         result = new ScreenGetter(manager);
      }

      return result;
   }

   /**
    * Returns a new wrapper per call unless a patch supplies one. A null manager is accepted here
    * and fails only when get dereferences it.
    */
   public static InfoGetter create(FingerprintManager manager) {
      InfoGetter result;
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8342)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8342);
      } else {
         result = new ScreenGetter(manager);
      }

      return result;
   }

   public final Object get() {
      Object result;
      // Patched results replace the local body. Nothing is cached, so each get repeats the call.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8341)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8341);
      } else {
         result = this.manager.readScreen();
      }

      return result;
   }
}
