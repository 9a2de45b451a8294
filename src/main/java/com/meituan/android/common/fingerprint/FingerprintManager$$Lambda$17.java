package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless, so one static instance is shared by every lambdaFactory$ caller.
 */
public final class FingerprintManager$$Lambda$17 implements InfoGetter {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final FingerprintManager$$Lambda$17 instance = new FingerprintManager$$Lambda$17();

   private FingerprintManager$$Lambda$17() {
   }

   public static InfoGetter lambdaFactory$() {
      return instance;
   }

   public final Object get() {
      Object result;
      // A supported patch replaces the call to FingerprintManager._lambda$setFingerprintInfo$12.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8336)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8336);
      } else {
         result = FingerprintManager._lambda$setFingerprintInfo$12();
      }

      return result;
   }
}
