/*
 * Extracts a value from each incoming rx.Notification by delegating to PresenterCore.extractValue,
 * and returns that value as is from one shared rx Func1.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BundleLookupFunc5 implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final BundleLookupFunc5 instance = new BundleLookupFunc5();

   private BundleLookupFunc5() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   /**
    * With no redirect installed, or with one that declines id 3768, the call runs extractValue
    * directly and its result becomes the mapped item.
    */
   @Override
   public final Object call(Object input) {
      // Input must be an rx.Notification or null; any other type throws ClassCastException before
      // extractValue runs.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 3768)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 3768):PresenterCore.extractValue((rx.Notification)input);
   }
}
