/*
 * Func2 bound to one LoginFragment and one fixed String key that passes both, with each pair of
 * String values, to LoginFragment.checkSecret and returns its result as an Object.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StringKeyPairFunc implements rx.functions.Func2 {
   public static ChangeQuickRedirect patchRedirect;
   /**
    * Fixed at construction, so every call on this instance uses the same key.
    */
   private final String key;
   private final LoginFragment owner;

   StringKeyPairFunc(LoginFragment owner, String key) {
      this.owner = owner;
      this.key = key;
   }

   @Override
   public final Object call(Object first, Object second) {
      Object result;
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{first, second}, this, patchRedirect, false, 2602)) {
         // Argument order is owner, key, first value, second value; a non-String value throws
         // ClassCastException.
         result = LoginFragment.checkSecret(this.owner, this.key, (String)first, (String)second);
      } else {
         result = PatchProxy.accessDispatch(new Object[]{first, second}, this, patchRedirect, false, 2602);
      }

      return result;
   }
}
