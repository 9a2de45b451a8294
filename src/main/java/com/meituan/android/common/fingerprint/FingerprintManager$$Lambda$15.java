package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures nothing, so lambdaFactory$ always hands back the same instance.
 */
public final class FingerprintManager$$Lambda$15 implements InfoGetter {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final FingerprintManager$$Lambda$15 instance = new FingerprintManager$$Lambda$15();

   private FingerprintManager$$Lambda$15() {
   }

   public static InfoGetter lambdaFactory$() {
      return instance;
   }

   public final Object get() {
      Object result;
      // A supported patch supplies the value instead of
      // FingerprintManager._lambda$setFingerprintInfo$10.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8332)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8332);
      } else {
         result = FingerprintManager._lambda$setFingerprintInfo$10();
      }

      return result;
   }
}
