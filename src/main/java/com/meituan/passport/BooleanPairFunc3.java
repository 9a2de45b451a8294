/*
 * Stateless Func2 that passes each pair of Boolean stream values to LoginFragment2.bothFilled and
 * returns its result as an Object, unless PatchProxy supplies the result.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanPairFunc3 implements rx.functions.Func2 {
   public static ChangeQuickRedirect patchRedirect;
   /**
    * Built eagerly at class load, and shared by every getInstance caller because the constructor
    * is private.
    */
   private static final BooleanPairFunc3 instance = new BooleanPairFunc3();

   private BooleanPairFunc3() {
   }

   public static rx.functions.Func2 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object first, Object second) {
      Object result;
      // A value that is not a Boolean or null fails the cast with ClassCastException.
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{first, second}, this, patchRedirect, false, 2677)) {
         result = LoginFragment2.bothFilled((Boolean)first, (Boolean)second);
      } else {
         result = PatchProxy.accessDispatch(new Object[]{first, second}, this, patchRedirect, false, 2677);
      }

      return result;
   }
}
