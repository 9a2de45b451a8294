/*
 * Stateless Func2 whose shared instance passes two CharSequence values to
 * LoginFragment2.createCredentials and returns what it builds as an Object, unless PatchProxy
 * supplies the result.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CharSequencePairFunc implements rx.functions.Func2 {
   public static ChangeQuickRedirect patchRedirect;
   private static final CharSequencePairFunc instance = new CharSequencePairFunc();

   private CharSequencePairFunc() {
   }

   public static rx.functions.Func2 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object first, Object second) {
      Object result;
      // A value of any type other than CharSequence throws ClassCastException; null passes the
      // cast and reaches createCredentials as null.
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{first, second}, this, patchRedirect, false, 3426)) {
         result = LoginFragment2.createCredentials((CharSequence)first, (CharSequence)second);
      } else {
         result = PatchProxy.accessDispatch(new Object[]{first, second}, this, patchRedirect, false, 3426);
      }

      return result;
   }
}
