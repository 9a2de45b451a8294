/*
 * Func1 bound to one LoginFragment2 that maps each Credentials value to the boxed Boolean that
 * LoginFragment2.isCredentialsComplete returns for that fragment.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StateBooleanMapper implements rx.functions.Func1 {
   public static ChangeQuickRedirect patchRedirect;
   private final LoginFragment2 owner;

   StateBooleanMapper(LoginFragment2 owner) {
      this.owner = owner;
   }

   @Override
   public final Object call(Object value) {
      Object result;
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 2413)) {
         // The owner goes first and the stream value second; a value that is not a Credentials or
         // null throws ClassCastException.
         result = Boolean.valueOf(LoginFragment2.isCredentialsComplete(this.owner, (LoginFragment2.Credentials)value));
      } else {
         result = PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, 2413);
      }

      return result;
   }
}
