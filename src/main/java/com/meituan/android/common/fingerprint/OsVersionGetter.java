/*
 * Exposes FingerprintManager.readOsVersion as an InfoGetter, so the version is read only when get
 * is called. create hands out the shared instance, and get consults the patch hook before the
 * static reader.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures nothing, so every create call returns this one shared instance.
 */
public final class OsVersionGetter implements InfoGetter {
   /**
    * Static hook. While it is null, get never calls PatchProxy and goes straight to readOsVersion.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final OsVersionGetter instance = new OsVersionGetter();

   private OsVersionGetter() {
   }

   public static InfoGetter create() {
      return instance;
   }

   public final Object get() {
      Object result;
      // A supported patch supplies the result instead of
      // FingerprintManager.readOsVersion.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8352)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8352);
      } else {
         result = FingerprintManager.readOsVersion();
      }

      return result;
   }
}
