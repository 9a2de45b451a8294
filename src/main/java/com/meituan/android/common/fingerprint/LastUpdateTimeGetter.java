/*
 * Wraps one FingerprintManager in the InfoGetter interface, so its last-update-time reading is
 * taken from the same manager each time. create and the private newInstance build the wrapper, and
 * get forwards to the manager's readLastUpdateTime. Every method first asks PatchProxy, through
 * the static changeQuickRedirect, whether a patch handles the call. If it does, the patch's result
 * is returned and the local body is skipped. The manager is fixed at construction and never
 * replaced.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter bound to one FingerprintManager. The call to readLastUpdateTime happens
 * only when get is invoked.
 */
public final class LastUpdateTimeGetter implements InfoGetter {
   /**
    * Static hook shared by all instances. While it is null, every method runs its own body and
    * never calls PatchProxy.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   private final FingerprintManager manager;

   private LastUpdateTimeGetter(FingerprintManager manager) {
      this.manager = manager;
   }

   private static InfoGetter newInstance(FingerprintManager manager) {
      InfoGetter result;
      // This is a static call, so the receiver is null and the flag is true, with the manager as
      // the only argument.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8349)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8349);
      } else {
         result = new LastUpdateTimeGetter(manager);
      }

      return result;
   }

   /**
    * New wrapper per call unless a patch returns one. The manager is not checked, so null surfaces
    * later, in get.
    */
   public static InfoGetter create(FingerprintManager manager) {
      InfoGetter result;
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8351)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8351);
      } else {
         result = new LastUpdateTimeGetter(manager);
      }

      return result;
   }

   public final Object get() {
      Object result;
      // When a patch accepts the call its value is used. Otherwise the instance method is called
      // again each time.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8350)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8350);
      } else {
         result = this.manager.readLastUpdateTime();
      }

      return result;
   }
}
