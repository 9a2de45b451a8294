/*
 * Maps each rx.Notification through PresenterCore.unwrapNotificationValue and returns that
 * helper's result as the emitted item, using one shared rx Func1.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BundleLookupFunc2 implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final BundleLookupFunc2 instance = new BundleLookupFunc2();

   private BundleLookupFunc2() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   /**
    * Only when the static changeQuickRedirect is non-null and PatchProxy.isSupport accepts id 2187
    * does the call skip unwrapNotificationValue and go to PatchProxy.accessDispatch instead.
    */
   @Override
   public final Object call(Object input) {
      // Input must be an rx.Notification or null; a value of another type throws ClassCastException at this
      // cast.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 2187)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 2187):PresenterCore.unwrapNotificationValue((rx.Notification)input);
   }
}
