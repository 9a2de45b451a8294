/*
 * Maps each rx.Notification to the item that PresenterCore.unwrapNotificationItem returns for it,
 * through a stateless singleton rx Func1.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BundleSelectorFunc implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final BundleSelectorFunc instance = new BundleSelectorFunc();

   private BundleSelectorFunc() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   /**
    * When changeQuickRedirect is set and PatchProxy.isSupport accepts id 4312,
    * PatchProxy.accessDispatch produces the result and unwrapNotificationItem is not called at
    * all.
    */
   @Override
   public final Object call(Object input) {
      // Input must be an rx.Notification or null; any other type fails the cast before unwrapNotificationItem
      // runs.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 4312)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 4312):PresenterCore.unwrapNotificationItem((rx.Notification)input);
   }
}
