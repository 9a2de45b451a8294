/*
 * Maps each Result to a boxed Boolean taken from its success() call, giving a stream that boolean
 * operators such as filter can consume.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResultSuccessMapper4 implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final ResultSuccessMapper4 instance = new ResultSuccessMapper4();

   private ResultSuccessMapper4() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object input) {
      // A null Result throws NullPointerException at success(). Boolean.valueOf returns the cached
      // TRUE or FALSE object rather than a new one.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 3019)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 3019):Boolean.valueOf(((Result)input).success());
   }
}
