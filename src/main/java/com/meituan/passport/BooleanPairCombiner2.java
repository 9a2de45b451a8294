/*
 * Stateless Func2 that combines each pair of Boolean stream values through
 * LoginFragment.combineBooleans and returns that result as an Object, with PatchProxy able to
 * supply the result instead.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanPairCombiner2 implements rx.functions.Func2 {
   public static ChangeQuickRedirect patchRedirect;
   /**
    * Built eagerly when the class loads; the private constructor keeps this the only instance.
    */
   private static final BooleanPairCombiner2 instance = new BooleanPairCombiner2();

   private BooleanPairCombiner2() {
   }

   public static rx.functions.Func2 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object first, Object second) {
      Object result;
      // Both arguments must be Boolean or null, or the casts throw ClassCastException.
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{first, second}, this, patchRedirect, false, 3250)) {
         result = LoginFragment.combineBooleans((Boolean)first, (Boolean)second);
      } else {
         result = PatchProxy.accessDispatch(new Object[]{first, second}, this, patchRedirect, false, 3250);
      }

      return result;
   }
}
