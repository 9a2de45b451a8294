/*
 * Captures a PresenterCore, a label and a TextView. On each event it calls
 * PresenterCore.applyLabel with them and returns the result, so the event's payload itself is
 * never used.
 */
package com.meituan.passport;

import android.widget.TextView;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextViewLabelBinder implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private final PresenterCore owner;
   private final String label;
   private final TextView view;

   TextViewLabelBinder(PresenterCore owner, String label, TextView view) {
      this.owner = owner;
      this.label = label;
      this.view = view;
   }

   @Override
   public final Object call(Object input) {
      // Void has no instances, so null is the only input that passes this cast. Any real object
      // throws ClassCastException.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 3527)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 3527):PresenterCore.applyLabel(this.owner, this.label, this.view, (Void)input);
   }
}
