/*
 * Keeps a PresenterCore and a label, and routes each incoming Throwable to
 * PresenterCore.handleError with both, emitting its result.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThrowableKeyedFunc implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private final PresenterCore owner;
   private final String label;

   ThrowableKeyedFunc(PresenterCore owner, String label) {
      this.owner = owner;
      this.label = label;
   }

   @Override
   public final Object call(Object input) {
      // Input must be a Throwable or null. Other types fail the cast before handleError runs.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 2290)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 2290):PresenterCore.handleError(this.owner, this.label, (Throwable)input);
   }
}
