/*
 * Forwards each incoming rx.Notification to PresenterCore.unwrapNotification and returns its
 * result. The class holds no per-call state, so its single instance can be reused across streams.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BundleLookupFunc implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Created once when the class loads. getInstance hands out this object, and the private
    * constructor blocks any other.
    */
   private static final BundleLookupFunc instance = new BundleLookupFunc();

   private BundleLookupFunc() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object input) {
      // Input must be an rx.Notification or null; any other type fails the cast before unwrapNotification
      // runs.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 2539)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 2539):PresenterCore.unwrapNotification((rx.Notification)input);
   }
}
