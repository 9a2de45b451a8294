package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds no state, so the single static instance is shared by all callers of lambdaFactory$.
 */
public final class FingerprintManager$$Lambda$13 implements InfoGetter {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final FingerprintManager$$Lambda$13 instance = new FingerprintManager$$Lambda$13();

   private FingerprintManager$$Lambda$13() {
   }

   public static InfoGetter lambdaFactory$() {
      return instance;
   }

   public final Object get() {
      Object result;
      // A supported patch replaces the call to FingerprintManager._lambda$setFingerprintInfo$8.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8328)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8328);
      } else {
         result = FingerprintManager._lambda$setFingerprintInfo$8();
      }

      return result;
   }
}
