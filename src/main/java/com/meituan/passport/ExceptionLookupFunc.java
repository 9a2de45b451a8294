/*
 * Turns each ApiException into whatever PresenterCore.getErrorMessage returns for it, through one
 * stateless shared rx Func1.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionLookupFunc implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final ExceptionLookupFunc instance = new ExceptionLookupFunc();

   private ExceptionLookupFunc() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object input) {
      // Input must be an ApiException, a subclass of it, or null. Other Throwables throw
      // ClassCastException here, so upstream errors must already be narrowed to ApiException.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 3325)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 3325):PresenterCore.getErrorMessage((ApiException)input);
   }
}
