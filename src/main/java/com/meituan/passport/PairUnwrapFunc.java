/*
 * Passes each android.util.Pair to PresenterHelper.unwrapPair and emits what it returns. The
 * shared rx Func1 reads no fields.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.passport.Presenters.PresenterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PairUnwrapFunc implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final PairUnwrapFunc instance = new PairUnwrapFunc();

   private PairUnwrapFunc() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object input) {
      // The raw Pair cast checks only the class, not the element types. A non-Pair input throws
      // ClassCastException.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 2468)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 2468):PresenterHelper.unwrapPair((Pair)input);
   }
}
