/*
 * Passes each Throwable to PresenterCore.handleThrowable together with the one PresenterCore it
 * was built with, and emits what that returns.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThrowableLogFunc implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private final PresenterCore owner;

   ThrowableLogFunc(PresenterCore owner) {
      this.owner = owner;
   }

   @Override
   public final Object call(Object input) {
      // Redirect id 2305 lets PatchProxy take over this call. Otherwise handleThrowable runs with
      // the stored owner.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 2305)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 2305):PresenterCore.handleThrowable(this.owner, (Throwable)input);
   }
}
