/*
 * Sends each rx.Notification to PresenterCore.unwrapNotificationError and emits what it returns,
 * through a stateless shared rx Func1.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BundleLookupFunc3 implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final BundleLookupFunc3 instance = new BundleLookupFunc3();

   private BundleLookupFunc3() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object input) {
      // Input must be an rx.Notification or null. Any other type throws ClassCastException at the
      // cast, before unwrapNotificationError is reached.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 3673)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 3673):PresenterCore.unwrapNotificationError((rx.Notification)input);
   }
}
