/*
 * Maps each rx.Notification through PresenterHelper.unwrapPairValue and emits the result. The
 * shared rx Func1 keeps no state between calls.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BundleLookupFunc7 implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final BundleLookupFunc7 instance = new BundleLookupFunc7();

   private BundleLookupFunc7() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   /**
    * Dispatch id 4047 marks this method for PatchProxy. When the static redirect is null, the
    * helper call always runs.
    */
   @Override
   public final Object call(Object input) {
      // Input must be an rx.Notification or null; any other type throws ClassCastException before
      // unwrapPairValue runs.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 4047)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 4047):PresenterHelper.unwrapPairValue((rx.Notification)input);
   }
}
