/*
 * Func1 bound to one LoginFragment that passes each Throwable, with that fragment, to
 * LoginFragment.handleError and returns its result as an Object.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThrowableHandler implements rx.functions.Func1 {
   public static ChangeQuickRedirect patchRedirect;
   private final LoginFragment owner;

   ThrowableHandler(LoginFragment owner) {
      this.owner = owner;
   }

   @Override
   public final Object call(Object value) {
      Object result;
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 3667)) {
         // A value that is not a Throwable or null fails the cast with ClassCastException.
         result = LoginFragment.handleError(this.owner, (Throwable)value);
      } else {
         result = PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, 3667);
      }

      return result;
   }
}
