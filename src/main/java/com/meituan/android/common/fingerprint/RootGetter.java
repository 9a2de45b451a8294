/*
 * Exposes the static FingerprintManager.root as an InfoGetter, so the check runs only when get is
 * called. create returns the shared instance, and get tries the patch hook before making the
 * static call.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures nothing, so one shared instance is returned by every create call.
 */
public final class RootGetter implements InfoGetter {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final RootGetter instance = new RootGetter();

   private RootGetter() {
   }

   public static InfoGetter create() {
      return instance;
   }

   public final Object get() {
      Object result;
      // A patched result is returned as is, so it need not be an Integer, unlike the local path.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8324)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8324);
      } else {
         // root returns an int. Boxing it lets the value travel through InfoGetter's Object
         // result.
         result = Integer.valueOf(FingerprintManager.root());
      }

      return result;
   }
}
