/*
 * Hands each rx.Notification to PresenterHelper.unwrapCharSequence, so downstream operators
 * receive what that helper returns instead of the notification. The function is a stateless
 * singleton.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BundleLookupFunc6 implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Built once at class load. The private constructor means getInstance is the only way to obtain
    * a BundleLookupFunc6.
    */
   private static final BundleLookupFunc6 instance = new BundleLookupFunc6();

   private BundleLookupFunc6() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object input) {
      // Input must be an rx.Notification or null; another type fails the cast before unwrapCharSequence runs.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 2319)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 2319):PresenterHelper.unwrapCharSequence((rx.Notification)input);
   }
}
