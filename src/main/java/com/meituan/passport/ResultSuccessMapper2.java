/*
 * Stateless Func1 whose shared instance turns each Result into a Boolean holding its success()
 * value.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResultSuccessMapper2 implements rx.functions.Func1 {
   public static ChangeQuickRedirect patchRedirect;
   private static final ResultSuccessMapper2 instance = new ResultSuccessMapper2();

   private ResultSuccessMapper2() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object value) {
      Object result;
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 2318)) {
         // A null value throws NullPointerException on success(); Boolean.valueOf returns the
         // shared Boolean.TRUE or Boolean.FALSE instead of a new object.
         result = Boolean.valueOf(((Result)value).success());
      } else {
         result = PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, 2318);
      }

      return result;
   }
}
