/*
 * Fixes a PresenterCore, a label string and a TextView at construction. Then, for each pair of
 * strings, it calls PresenterCore.applyStrings with all five values and returns its result.
 */
package com.meituan.passport;

import android.widget.TextView;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LabelPairBinder implements rx.functions.Func2 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private final PresenterCore owner;
   private final String label;
   private final TextView view;

   LabelPairBinder(PresenterCore owner, String label, TextView view) {
      this.owner = owner;
      this.label = label;
      this.view = view;
   }

   @Override
   public final Object call(Object first, Object second) {
      // first and second keep their argument order. Either may be null, but a non-String throws
      // ClassCastException.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, 3595)?PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, 3595):PresenterCore.applyStrings(this.owner, this.label, this.view, (String)first, (String)second);
   }
}
