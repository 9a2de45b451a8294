/*
 * Captures a PresenterCore and a label. Then, for each incoming String, it calls
 * PresenterCore.handleString with both and returns its result.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StringKeyedFunc implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private final PresenterCore owner;
   private final String label;

   StringKeyedFunc(PresenterCore owner, String label) {
      this.owner = owner;
      this.label = label;
   }

   @Override
   public final Object call(Object input) {
      // Input must be a String or null. Any other type throws ClassCastException before
      // handleString runs.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 3772)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 3772):PresenterCore.handleString(this.owner, this.label, (String)input);
   }
}
