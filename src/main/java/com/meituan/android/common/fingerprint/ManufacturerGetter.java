/*
 * Presents FingerprintManager.readManufacturer as an InfoGetter, so the lookup runs only when get
 * is called. create returns the shared instance, and get checks the static patch hook before
 * calling the static reader.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures nothing, so create always hands back the same instance.
 */
public final class ManufacturerGetter implements InfoGetter {
   /**
    * Null until a patch is installed. While it is null, get goes straight to readManufacturer.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final ManufacturerGetter instance = new ManufacturerGetter();

   private ManufacturerGetter() {
   }

   public static InfoGetter create() {
      return instance;
   }

   public final Object get() {
      Object result;
      // A supported patch supplies the value instead of
      // FingerprintManager.readManufacturer.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8332)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8332);
      } else {
         result = FingerprintManager.readManufacturer();
      }

      return result;
   }
}
