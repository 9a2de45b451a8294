package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures nothing, so every lambdaFactory$ call returns this one shared instance.
 */
public final class FingerprintManager$$Lambda$23 implements InfoGetter {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final FingerprintManager$$Lambda$23 instance = new FingerprintManager$$Lambda$23();

   private FingerprintManager$$Lambda$23() {
   }

   public static InfoGetter lambdaFactory$() {
      return instance;
   }

   public final Object get() {
      Object result;
      // A supported patch supplies the result instead of
      // FingerprintManager._lambda$setFingerprintInfo$18.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8352)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8352);
      } else {
         result = FingerprintManager._lambda$setFingerprintInfo$18();
      }

      return result;
   }
}
