/*
 * Func2 bound to one LoginFragment that passes each pair of String values, with that fragment, to
 * LoginFragment.performLogin and returns its result as an Object.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StringPairFunc2 implements rx.functions.Func2 {
   public static ChangeQuickRedirect patchRedirect;
   private final LoginFragment owner;

   StringPairFunc2(LoginFragment owner) {
      this.owner = owner;
   }

   @Override
   public final Object call(Object first, Object second) {
      Object result;
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{first, second}, this, patchRedirect, false, 3291)) {
         // The first stream value becomes the second argument and the second stream value the
         // third; a non-String value throws ClassCastException.
         result = LoginFragment.performLogin(this.owner, (String)first, (String)second);
      } else {
         result = PatchProxy.accessDispatch(new Object[]{first, second}, this, patchRedirect, false, 3291);
      }

      return result;
   }
}
