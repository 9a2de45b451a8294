/*
 * Maps each ApiException through PresenterCore.mapException and emits that result. One instance
 * serves all callers through getInstance.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionMapperFunc implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final ExceptionMapperFunc instance = new ExceptionMapperFunc();

   private ExceptionMapperFunc() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object input) {
      // Only ApiException values or null pass the cast. Any other exception type throws
      // ClassCastException before mapException runs.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 3332)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 3332):PresenterCore.mapException((ApiException)input);
   }
}
