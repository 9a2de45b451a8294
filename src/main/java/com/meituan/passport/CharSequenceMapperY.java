/*
 * Stateless Func1 whose shared instance passes each CharSequence to
 * LoginFragment2.isPasswordFilled and returns that result as an Object.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CharSequenceMapperY implements rx.functions.Func1 {
   public static ChangeQuickRedirect patchRedirect;
   private static final CharSequenceMapperY instance = new CharSequenceMapperY();

   private CharSequenceMapperY() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object value) {
      Object result;
      // The local mapping runs only when patchRedirect is null or PatchProxy.isSupport returns
      // false; otherwise accessDispatch supplies the result.
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 3283)) {
         result = LoginFragment2.isPasswordFilled((CharSequence)value);
      } else {
         result = PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, 3283);
      }

      return result;
   }
}
