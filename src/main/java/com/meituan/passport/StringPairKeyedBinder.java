/*
 * Holds a PresenterCore and two labels fixed at construction. It combines each incoming pair of
 * Strings by calling PresenterCore.combineStrings2 with all five values and returns what that
 * yields.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StringPairKeyedBinder implements rx.functions.Func2 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private final PresenterCore owner;
   private final String label;
   private final String secondLabel;

   StringPairKeyedBinder(PresenterCore owner, String label, String secondLabel) {
      this.owner = owner;
      this.label = label;
      this.secondLabel = secondLabel;
   }

   @Override
   public final Object call(Object first, Object second) {
      // label comes before secondLabel, then first and second, matching the constructor's order.
      // Non-String arguments throw ClassCastException.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, 3662)?PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, 3662):PresenterCore.combineStrings2(this.owner, this.label, this.secondLabel, (String)first, (String)second);
   }
}
