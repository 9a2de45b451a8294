/*
 * Stateless Func2 whose shared instance passes a Void event and a Credentials value to
 * LoginFragment2.keepCredentials and returns that result as an Object.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoidStateFunc implements rx.functions.Func2 {
   public static ChangeQuickRedirect patchRedirect;
   private static final VoidStateFunc instance = new VoidStateFunc();

   private VoidStateFunc() {
   }

   public static rx.functions.Func2 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object first, Object second) {
      Object result;
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{first, second}, this, patchRedirect, false, 2437)) {
         // The first argument can only be null under the (Void) cast; a second argument that is
         // not a Credentials or null throws ClassCastException.
         result = LoginFragment2.keepCredentials((Void)first, (LoginFragment2.Credentials)second);
      } else {
         result = PatchProxy.accessDispatch(new Object[]{first, second}, this, patchRedirect, false, 2437);
      }

      return result;
   }
}
