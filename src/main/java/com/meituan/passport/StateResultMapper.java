/*
 * Stateless Func1 whose shared instance passes each Credentials value to
 * LoginFragment2.startLoading and returns that result as an Object, unless PatchProxy supplies it.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StateResultMapper implements rx.functions.Func1 {
   public static ChangeQuickRedirect patchRedirect;
   private static final StateResultMapper instance = new StateResultMapper();

   private StateResultMapper() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object value) {
      Object result;
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 3769)) {
         // Unlike StateMapper, no fragment is passed along, so this mapper holds no state.
         result = LoginFragment2.startLoading((LoginFragment2.Credentials)value);
      } else {
         result = PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, 3769);
      }

      return result;
   }
}
