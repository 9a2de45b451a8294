/*
 * Maps each Long through PresenterCore.toLongKey and returns the result, from a stateless
 * singleton rx Func1.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LongKeyLookupFunc implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final LongKeyLookupFunc instance = new LongKeyLookupFunc();

   private LongKeyLookupFunc() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object input) {
      // Input must be a Long or null. An Integer or any other boxed number fails the cast rather
      // than being widened.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 3874)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 3874):PresenterCore.toLongKey((Long)input);
   }
}
