/*
 * Turns each rx.Notification into whatever PresenterCore.getValue returns for it, as a reusable
 * mapping step held in one stateless rx Func1 instance.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BundleLookupFunc4 implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * The one instance is built at class load and returned by every getInstance call. It carries no
    * fields, so reusing it across streams changes nothing.
    */
   private static final BundleLookupFunc4 instance = new BundleLookupFunc4();

   private BundleLookupFunc4() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object input) {
      // Input must be an rx.Notification or null; another type fails the cast before getValue runs.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 2692)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 2692):PresenterCore.getValue((rx.Notification)input);
   }
}
