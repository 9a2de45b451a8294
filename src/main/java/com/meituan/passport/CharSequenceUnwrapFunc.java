/*
 * Sends each CharSequence to PresenterHelper.checkCharSequence and returns the helper's result.
 * The shared rx Func1 keeps no state between calls.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CharSequenceUnwrapFunc implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final CharSequenceUnwrapFunc instance = new CharSequenceUnwrapFunc();

   private CharSequenceUnwrapFunc() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object input) {
      // Input must be a CharSequence or null. Any other type fails the cast before
      // checkCharSequence runs.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 3062)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 3062):PresenterHelper.checkCharSequence((CharSequence)input);
   }
}
