/*
 * Extracts the Throwable from each rx.Notification with getThrowable and emits it. Value and
 * completion notifications therefore map to null.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PassThroughFieldFunc3 implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Built once at class load. getInstance always returns this object, and the class has no
    * instance fields.
    */
   private static final PassThroughFieldFunc3 instance = new PassThroughFieldFunc3();

   private PassThroughFieldFunc3() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object input) {
      // Returns b_3 as is. A null input throws NullPointerException, and a non-rx.Notification input throws
      // ClassCastException.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 2399)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 2399):((rx.Notification)input).getThrowable();
   }
}
