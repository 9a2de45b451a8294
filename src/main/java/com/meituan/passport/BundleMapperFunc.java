/*
 * Hands every rx.Notification to PresenterCore.handleNotification and returns that method's result
 * as the mapped item, using one shared stateless rx Func1.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BundleMapperFunc implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Created at class load and never replaced. getInstance returns this object each time, so
    * reference comparisons between two calls see the same function.
    */
   private static final BundleMapperFunc instance = new BundleMapperFunc();

   private BundleMapperFunc() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object input) {
      // Input must be an rx.Notification or null; any other type fails the cast before handleNotification
      // runs.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 3282)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 3282):PresenterCore.handleNotification((rx.Notification)input);
   }
}
