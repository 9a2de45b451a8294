/*
 * Passes each incoming rx.Notification to PresenterCore.getResult and returns that result
 * unchanged, through one stateless shared rx Func1 that can serve every map or filter step in a
 * chain.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BundleCheckFunc implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final BundleCheckFunc instance = new BundleCheckFunc();

   private BundleCheckFunc() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   /**
    * Method id 2555 sends the call through PatchProxy.accessDispatch when a static redirect is
    * installed and PatchProxy.isSupport accepts the argument array.
    */
   @Override
   public final Object call(Object input) {
      // Input must be an rx.Notification or null; another type throws ClassCastException before getResult
      // runs.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 2555)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 2555):PresenterCore.getResult((rx.Notification)input);
   }
}
