/*
 * Exposes the static FingerprintManager.readLocale as an InfoGetter, so the lookup runs only when
 * get is called. create returns the shared instance, and get consults the patch hook before
 * falling back to the static reader.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds no state, so the single static instance is shared by all callers of create.
 */
public final class LocaleGetter implements InfoGetter {
   /**
    * Stays null unless a patch is installed. Once one is installed, get checks it first.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final LocaleGetter instance = new LocaleGetter();

   private LocaleGetter() {
   }

   public static InfoGetter create() {
      return instance;
   }

   public final Object get() {
      Object result;
      // A supported patch replaces the call to FingerprintManager.readLocale.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8328)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8328);
      } else {
         result = FingerprintManager.readLocale();
      }

      return result;
   }
}
