/*
 * Stateless Func1 whose shared instance passes each CharSequence to LoginFragment.isMobileValid
 * and returns that result as an Object.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CharSequenceMapper2 implements rx.functions.Func1 {
   public static ChangeQuickRedirect patchRedirect;
   private static final CharSequenceMapper2 instance = new CharSequenceMapper2();

   private CharSequenceMapper2() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object value) {
      Object result;
      // The local mapping runs only when patchRedirect is null or PatchProxy.isSupport returns
      // false; otherwise accessDispatch supplies the result.
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 3622)) {
         result = LoginFragment.isMobileValid((CharSequence)value);
      } else {
         result = PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, 3622);
      }

      return result;
   }
}
