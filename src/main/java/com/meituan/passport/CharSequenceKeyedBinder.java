/*
 * Binds a PresenterHelper and two strings at construction. Then, for each incoming CharSequence,
 * it calls PresenterHelper.applyCharSequence with them and returns its result.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CharSequenceKeyedBinder implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private final PresenterHelper owner;
   private final String label;
   private final String view;

   CharSequenceKeyedBinder(PresenterHelper owner, String label, String view) {
      this.owner = owner;
      this.label = label;
      this.view = view;
   }

   @Override
   public final Object call(Object input) {
      // A non-CharSequence input throws ClassCastException. A null input passes the cast and
      // reaches applyCharSequence.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 2372)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 2372):PresenterHelper.applyCharSequence(this.owner, this.label, this.view, (CharSequence)input);
   }
}
