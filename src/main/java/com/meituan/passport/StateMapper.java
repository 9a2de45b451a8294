/*
 * Func1 bound to one LoginFragment2 that passes each Credentials value, with that fragment, to
 * LoginFragment2.loginRequest and returns its result as an Object.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StateMapper implements rx.functions.Func1 {
   public static ChangeQuickRedirect patchRedirect;
   private final LoginFragment2 owner;

   StateMapper(LoginFragment2 owner) {
      this.owner = owner;
   }

   @Override
   public final Object call(Object value) {
      Object result;
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 3938)) {
         // A value that is not a Credentials or null fails the cast with ClassCastException.
         result = LoginFragment2.loginRequest(this.owner, (LoginFragment2.Credentials)value);
      } else {
         result = PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, 3938);
      }

      return result;
   }
}
