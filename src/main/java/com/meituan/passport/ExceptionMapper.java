/*
 * Stateless Func1 whose shared instance passes each ApiException to
 * AccountMergeFragment.handleApiException and returns that result as an Object, with PatchProxy
 * able to supply the result instead.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionMapper implements rx.functions.Func1 {
   public static ChangeQuickRedirect patchRedirect;
   private static final ExceptionMapper instance = new ExceptionMapper();

   private ExceptionMapper() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object value) {
      Object result;
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 3830)) {
         // A value that is neither an ApiException nor null throws ClassCastException here, before
         // the handler runs.
         result = AccountMergeFragment.handleApiException((ApiException)value);
      } else {
         result = PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, 3830);
      }

      return result;
   }
}
