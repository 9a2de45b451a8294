/*
 * Func1 bound to one LoginFragment that passes each String value, with that fragment, to
 * LoginFragment.checkAccount and returns its result as an Object.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StringMapper implements rx.functions.Func1 {
   public static ChangeQuickRedirect patchRedirect;
   private final LoginFragment owner;

   StringMapper(LoginFragment owner) {
      this.owner = owner;
   }

   @Override
   public final Object call(Object value) {
      Object result;
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 2612)) {
         // A value that is not a String or null fails the cast with ClassCastException.
         result = LoginFragment.checkAccount(this.owner, (String)value);
      } else {
         result = PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, 2612);
      }

      return result;
   }
}
