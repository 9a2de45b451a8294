/*
 * Exposes FingerprintManager.readSdkInt as an InfoGetter, so the value is read only when get is
 * called. create returns the shared instance, and get consults the patch hook before calling the
 * static reader.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless, so one static instance is shared by every create caller.
 */
public final class SdkIntGetter implements InfoGetter {
   /**
    * Null unless a patch is installed. While it is null, get calls readSdkInt directly.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final SdkIntGetter instance = new SdkIntGetter();

   private SdkIntGetter() {
   }

   public static InfoGetter create() {
      return instance;
   }

   public final Object get() {
      Object result;
      // A supported patch replaces the call to FingerprintManager.readSdkInt.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8336)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8336);
      } else {
         result = FingerprintManager.readSdkInt();
      }

      return result;
   }
}
