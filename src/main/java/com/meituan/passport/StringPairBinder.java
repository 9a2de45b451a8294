/*
 * Binds a PresenterCore and one label. Then it combines each pair of Strings through
 * PresenterCore.combineStrings with that owner and label, returning the combined result.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StringPairBinder implements rx.functions.Func2 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private final PresenterCore owner;
   private final String label;

   StringPairBinder(PresenterCore owner, String label) {
      this.owner = owner;
      this.label = label;
   }

   @Override
   public final Object call(Object first, Object second) {
      // Argument order is kept as first, then second. A non-String argument fails its cast with
      // ClassCastException.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, 3089)?PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, 3089):PresenterCore.combineStrings(this.owner, this.label, (String)first, (String)second);
   }
}
