/*
 * Passes each rx.Notification to PresenterHelper.unwrapPairFirst and returns its result, letting a
 * chain reduce notifications to that value. A single stateless instance is used.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BundleLookupFunc8 implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * One eager instance per class load, shared by every caller of getInstance.
    */
   private static final BundleLookupFunc8 instance = new BundleLookupFunc8();

   private BundleLookupFunc8() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object input) {
      // Input must be an rx.Notification or null; another type fails the cast before unwrapPairFirst runs.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 3033)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 3033):PresenterHelper.unwrapPairFirst((rx.Notification)input);
   }
}
